/*
 * Makes a span of text clickable. A click opens a web activity titled with the user-protocol
 * string, at the URL stored in ConfigStore under OPEN_PROTOCOL.
 */
package app.ui2;

import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.view.View;

import com.example.md_user.activity.LoginActivity;
import com.iwantu.xx.app.R;
import com.lormevan.lib_base.base.BaseWebViewActivity;

import kotlin.jvm.internal.Intrinsics;
import device.ConfigStore;

public final class ProtocolClickSpan extends ClickableSpan {
    public final LoginActivity activity;

    public ProtocolClickSpan(LoginActivity loginActivity) {
        this.activity = loginActivity;
    }

    @Override
    public final void onClick(View view) {
        Intrinsics.checkNotNullParameter(view, "widget");
        BaseWebViewActivity.Companion.start(this.activity.getString(R.string.setting_user_protocol), ConfigStore.getString("OPEN_PROTOCOL"), this.activity.getContext());
    }

    @Override
    public final void updateDrawState(TextPaint textPaint) {
        Intrinsics.checkNotNullParameter(textPaint, "ds");
        // super applies the default link styling first; the fixed color int and the disabled
        // underline then replace those two parts of it.
        super.updateDrawState(textPaint);
        textPaint.setColor(-16745730);
        textPaint.setUnderlineText(false);
    }
}
