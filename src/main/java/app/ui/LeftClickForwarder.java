package app.ui;

import android.view.View;

import com.lormevan.lib_base.weight.CustomTitleBar;

public final class LeftClickForwarder implements View.OnClickListener {
    public final CustomTitleBar titleBar;

    public LeftClickForwarder(CustomTitleBar customTitleBar) {
        this.titleBar = customTitleBar;
    }

    @Override
    public final void onClick(View view) {
        // Reads rightClickListener, not a left one; the click is dropped while it is null.
        View.OnClickListener onClickListener = this.titleBar.rightClickListener;
        if (onClickListener != null) {
            onClickListener.onClick(view);
        }
    }
}
