/*
 * Handles two Settings rows in one listener. The target must be a SettingActivity, and the
 * selector picks the action. Any selector other than 0 shows the language dialog.
 */
package ui;

import android.view.View;

import com.example.md_user.activity.SettingActivity;
import com.iwantu.xx.app.R;
import com.lormevan.lib_base.base.BaseWebViewActivity;

import device.ConfigStore;

/**
 * SettingActivity rows. Selector 0 opens the user protocol page (address stored under
 * OPEN_PROTOCOL); selector 1 shows the language dialog.
 */
public final class NavigationClickListener implements View.OnClickListener {
    public final Object target;
    public final int selector;

    public NavigationClickListener(Object target, int selector) {
        this.target = target;
        this.selector = selector;
    }

    @Override
    public final void onClick(View view) {
        // Throws ClassCastException when the target is not a SettingActivity.
        SettingActivity settingActivity = (SettingActivity) this.target;
        if (this.selector == 0) {
            // The address is read from ConfigStore on each click, so a value stored later takes
            // effect without rebuilding the listener.
            BaseWebViewActivity.Companion.start(settingActivity.getString(R.string.setting_user_protocol), ConfigStore.getString("OPEN_PROTOCOL"), settingActivity.getContext());
        } else {
            settingActivity.lanSelectDialog.show();
        }
    }
}
