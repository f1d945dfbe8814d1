/*
 * Shows a centred, full-width dialog with an optional title, an optional hint and two buttons,
 * cancel and a centre action. Callers set title and hint, which the constructor defaults to empty,
 * before the dialog is created. onCreate reads them once to fill their views and show or hide
 * them, then wires both buttons to listener objects built with kind 0. Changing title or hint
 * after onCreate has run does not update the views.
 */
package unnamed;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.iwantu.xx.app.R;

public final class CenterDialog extends Dialog {
    
    /**
     * Hint text, where an empty string hides the hint view; it must be non-null when onCreate
     * runs.
     */
    public String hint;
    
    public String title;

    public TextView tvCancel;

    public TextView tvCenter;
    
    public TextView tvHint;

    public TextView tvTitle;
    
    /**
     * Public slot for the centre action, which onCreate does not read.
     */
    public View.OnClickListener centerClickListener;

    @Override
    public final void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.center_dialog_layout);
        Window w = getWindow();
        if (w != null) {
            w.setGravity(Gravity.CENTER);
        }
        WindowManager.LayoutParams lp = w != null ? w.getAttributes() : null;
        // Without a window this fails with a NullPointerException before any window setup below.
        kotlin.jvm.internal.Intrinsics.checkNotNull(w);
        w.setWindowAnimations(R.style.BottomDialog_Animation);
        if (lp != null) {
            lp.width = ViewGroup.LayoutParams.MATCH_PARENT;
        }
        // Writing the attributes back is what applies the MATCH_PARENT width.
        w.setAttributes(lp);
        w.setBackgroundDrawableResource(R.color.transparent);
        View divider = findViewById(getContext().getResources().getIdentifier("android:id/titleDivider", null, null));
        if (divider != null) {
            divider.setBackgroundColor(Color.TRANSPARENT);
        }
        // Each lookup passes through Kotlin's not-null check, so a layout missing one of these ids
        // fails here with a NullPointerException.
        View findViewById = findViewById(R.id.tv_center_title);
        kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(findViewById, "findViewById(R.id.tv_center_title)");
        tvTitle = (TextView) findViewById;
        View findViewById2 = findViewById(R.id.tv_center_hint);
        kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(findViewById2, "findViewById(R.id.tv_center_hint)");
        tvHint = (TextView) findViewById2;
        View findViewById3 = findViewById(R.id.tv_cancel_txt);
        kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(findViewById3, "findViewById(R.id.tv_cancel_txt)");
        tvCancel = (TextView) findViewById3;
        View findViewById4 = findViewById(R.id.tv_center_txt);
        kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(findViewById4, "findViewById(R.id.tv_center_txt)");
        tvCenter = (TextView) findViewById4;
        TextView textView = tvTitle;
        if (textView != null) {
            // An empty title removes the view so it takes no space; a null title
            // would throw here on length().
            textView.setVisibility(title.length() == 0 ? View.GONE : View.VISIBLE);
            TextView textView2 = tvTitle;
            if (textView2 != null) {
                textView2.setText(title);
                TextView textView3 = tvHint;
                if (textView3 != null) {
                    // The hint follows the same rule: a hint of "" gives GONE, and any non-empty
                    // text gives VISIBLE.
                    textView3.setVisibility(hint.length() != 0 ? View.VISIBLE : View.GONE);
                    TextView textView4 = tvHint;
                    if (textView4 != null) {
                        textView4.setText(hint);
                        TextView textView5 = tvCancel;
                        if (textView5 != null) {
                            // Cancel uses ActivityClickListener and the centre button uses
                            // NavigationClickListener, both built with kind 0 and this dialog as
                            // target.
                            textView5.setOnClickListener(new ActivityClickListener(this, 0));
                            TextView textView6 = tvCenter;
                            if (textView6 != null) {
                                textView6.setOnClickListener(new NavigationClickListener(this, 0));
                                return;
                            } else {
                                // These else branches cannot be reached after the assignments
                                // above, and each names its view in Kotlin's
                                // uninitialized-property exception.
                                kotlin.jvm.internal.Intrinsics.throwUninitializedPropertyAccessException("tvCenter");
                                throw null;
                            }
                        } else {
                            kotlin.jvm.internal.Intrinsics.throwUninitializedPropertyAccessException("tvCancel");
                            throw null;
                        }
                    } else {
                        kotlin.jvm.internal.Intrinsics.throwUninitializedPropertyAccessException("tvHint");
                        throw null;
                    }
                } else {
                    kotlin.jvm.internal.Intrinsics.throwUninitializedPropertyAccessException("tvHint");
                    throw null;
                }
            } else {
                kotlin.jvm.internal.Intrinsics.throwUninitializedPropertyAccessException("tvTitle");
                throw null;
            }
        } else {
            kotlin.jvm.internal.Intrinsics.throwUninitializedPropertyAccessException("tvTitle");
            throw null;
        }
    }
    
    /**
     * With the empty defaults, a dialog whose fields are left untouched shows neither title nor
     * hint.
     */
    public CenterDialog(Context context) {
        super(context);
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(context, "context");
        this.hint="";
        this.title="";
    }
}
