/*
 * Handles two Settings rows in one listener, chosen by the selector on a SettingActivity target.
 * Selector 0 starts EditUserInfoActivity with an explicit intent; any other value shows the
 * activity's centerDialog.
 */
package ui;

import android.content.Intent;
import android.view.View;

import com.example.md_user.activity.EditUserInfoActivity;
import com.example.md_user.activity.SettingActivity;

/**
 * SettingActivity rows. Selector 0 opens the profile editor; selector 1 shows the clear-cache
 * dialog.
 */
public final class SettingClickListener implements View.OnClickListener {
    public final Object target;
    public final int selector;

    public SettingClickListener(Object target, int selector) {
        this.target = target;
        this.selector = selector;
    }

    @Override
    public final void onClick(View view) {
        // The cast throws ClassCastException when the target is some other type.
        SettingActivity settingActivity = (SettingActivity) this.target;
        if (this.selector == 0) {
            settingActivity.startActivity(new Intent(settingActivity, EditUserInfoActivity.class));
        } else {
            settingActivity.centerDialog.show();
        }
    }
}
