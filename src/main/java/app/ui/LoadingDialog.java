/*
 * Centered, full-width dialog with a transparent background that inflates a loading layout with an
 * optional tip text. The tip view is looked up in onCreate, so setTip called before the dialog is
 * created changes nothing.
 */
package app.ui;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.iwantu.xx.app.R;

/**
 * 等待框
 */
public final class LoadingDialog extends Dialog {
    public TextView tipTextView;

    public LoadingDialog(Context context) {
        super(context, R.style.MyDialogStyle);
    }

    /**
     * Sets the text, then hides the view for null or empty text: setTip("") gives GONE and
     * setTip("Saving") gives VISIBLE.
     */
    public void setTip(String tip) {
        if (tipTextView != null) {
            if (tipTextView != null) {
                tipTextView.setText(tip);
            }
            if (tipTextView != null) {
                tipTextView.setVisibility(TextUtils.isEmpty(tip) ? View.GONE : View.VISIBLE);
            }
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Window dialogWindow = getWindow();
        dialogWindow.setGravity(Gravity.CENTER);
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        // The window spans the screen width and is only as tall as its content.
        lp.width = ViewGroup.LayoutParams.MATCH_PARENT;
        lp.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        dialogWindow.setAttributes(lp);
        // Replaces the theme's window background so only the inflated layout draws.
        dialogWindow.setBackgroundDrawableResource(R.color.transparent);
        setContentView(R.layout.combs_dialog_loading);
        tipTextView = findViewById(R.id.tipTextView);
        // Starts hidden so no blank tip area shows until setTip gives non-empty text.
        if (tipTextView != null)
            tipTextView.setVisibility(View.GONE);
    }
}
