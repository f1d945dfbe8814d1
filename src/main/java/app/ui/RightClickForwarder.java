/*
 * Forwards a click to the listener the title bar holds in rightClickListener at click time. The
 * bar's listener can therefore be set or replaced after this forwarder has been attached to a
 * view.
 */
package app.ui;

import android.view.View;

import com.lormevan.lib_base.weight.CustomTitleBar;

public final class RightClickForwarder implements View.OnClickListener {
    public final CustomTitleBar titleBar;

    public RightClickForwarder(CustomTitleBar customTitleBar) {
        this.titleBar = customTitleBar;
    }

    @Override
    public final void onClick(View view) {
        // The click is dropped while rightClickListener is null.
        View.OnClickListener onClickListener = this.titleBar.rightClickListener;
        if (onClickListener != null) {
            onClickListener.onClick(view);
        }
    }
}
