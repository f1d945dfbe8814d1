package ui;

import android.view.View;

import com.example.md_user.activity.SettingActivity;
import com.iwantu.xx.app.R;
import com.lormevan.lib_base.base.BaseWebViewActivity;

import app.support.AppHelper;
import device.ConfigStore;

/**
 * SettingActivity rows. Selector 0 opens the privacy page (address stored under OPEN_PRIVATE);
 * selector 1 logs out locally (there is no logout request) and closes Settings.
 */
public final class ActionClickListener implements View.OnClickListener {
    public final Object target;
    public final int selector;

    public ActionClickListener(Object target, int selector) {
        this.target = target;
        this.selector = selector;
    }

    @Override
    public final void onClick(View view) {
        SettingActivity settingActivity = (SettingActivity) this.target;
        if (this.selector == 0) {
            BaseWebViewActivity.Companion.start(settingActivity.getString(R.string.setting_user_private), ConfigStore.getString("OPEN_PRIVATE"), settingActivity.getContext());
        } else {
            AppHelper.saveUser(null);
            settingActivity.finish();
        }
    }
}
