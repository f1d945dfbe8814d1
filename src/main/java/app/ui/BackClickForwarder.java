/*
 * Click listener for a title bar's back control: it hands the click to the bar's backListener when
 * one is set.
 */
package app.ui;

import android.app.Activity;
import android.view.View;

import com.lormevan.lib_base.weight.CustomTitleBar;

public final class BackClickForwarder implements View.OnClickListener {
    public final CustomTitleBar titleBar;

    public BackClickForwarder(CustomTitleBar customTitleBar) {
        this.titleBar = customTitleBar;
    }

    @Override
    public final void onClick(View view) {
        // Read on each click, so a listener set on the bar later is still used; the fallback needs
        // the bar's context to be an Activity.
        View.OnClickListener onClickListener = this.titleBar.backListener;
        if (onClickListener != null) {
            onClickListener.onClick(view);
        } else {
            // No custom back handler set: fall back to the hosting activity
            ((Activity) this.titleBar.getContext()).onBackPressed();
        }
    }
}
