package ui;

import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.view.View;

import com.example.md_user.activity.LoginActivity;
import com.iwantu.xx.app.R;
import com.lormevan.lib_base.base.BaseWebViewActivity;

import device.ConfigStore;

/**
 * Link span that opens the privacy page, titled with setting_user_private, at the address stored
 * under OPEN_PRIVATE (the pair the settings privacy row uses).
 */
public final class AgreementClickSpan extends ClickableSpan {
    public final LoginActivity activity;

    public AgreementClickSpan(LoginActivity loginActivity) {
        this.activity = loginActivity;
    }

    @Override
    public final void onClick(View view) {
        BaseWebViewActivity.Companion.start(this.activity.getString(R.string.setting_user_private), ConfigStore.getString("OPEN_PRIVATE"), this.activity.getContext());
    }

    @Override
    public final void updateDrawState(TextPaint textPaint) {
        super.updateDrawState(textPaint);
        textPaint.setColor(-16745730);
        textPaint.setUnderlineText(false);
    }
}
