/*
 * Shows a full-width dialog pinned to the bottom of the screen with three text options, take,
 * choose and cancel, each wired to its own click listener object in onCreate. The views are looked
 * up only when onCreate runs, so tvTake, tvChoose and tvCancel stay null until then.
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

public final class BottomIconSelectDialog extends Dialog {
    
    public TextView tvCancel;
    
    public TextView tvChoose;
    
    public TextView tvTake;
    
    /**
     * Public slots for the take and choose actions, and onCreate does not install them itself.
     */
    public View.OnClickListener takeClickListener;
    public View.OnClickListener chooseClickListener;
    
    public BottomIconSelectDialog(Context context) {
        super(context);
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(context, "context");
    }
    
    @Override
    public void onCreate( Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.user_icon_select_layout);
        Window w = getWindow();
        if (w != null) {
            w.setGravity(Gravity.BOTTOM);
        }
        WindowManager.LayoutParams lp = w != null ? w.getAttributes() : null;
        // checkNotNull fails with a NullPointerException when the dialog has no window, and every
        // call below assumes one.
        kotlin.jvm.internal.Intrinsics.checkNotNull(w);
        w.setWindowAnimations(R.style.BottomDialog_Animation);
        if (lp != null) {
            lp.width = ViewGroup.LayoutParams.MATCH_PARENT;
        }
        // The width change takes effect only once the changed attributes are written back.
        w.setAttributes(lp);
        w.setBackgroundDrawableResource(R.color.transparent);
        View divider = findViewById(getContext().getResources().getIdentifier("android:id/titleDivider", null, null));
        if (divider != null) {
            divider.setBackgroundColor(Color.TRANSPARENT);
        }
        View findViewById = findViewById(R.id.tv_take);
        kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(findViewById, "findViewById(R.id.tv_take)");
        tvTake = (TextView) findViewById;
        View findViewById2 = findViewById(R.id.tv_choose);
        kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(findViewById2, "findViewById(R.id.tv_choose)");
        tvChoose = (TextView) findViewById2;
        View findViewById3 = findViewById(R.id.tv_cancel);
        kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(findViewById3, "findViewById(R.id.tv_cancel)");
        tvCancel = (TextView) findViewById3;
        if (tvTake != null) {
            // Take and choose get listener objects built with kind 1, cancel one built with kind
            // 0, and each receives this dialog. The null checks cannot fail right after the
            // assignments above, and each else would throw Kotlin's uninitialized-property
            // exception naming the view.
            tvTake.setOnClickListener(new ActivityClickListener(this, 1));
            if (tvChoose != null) {
                tvChoose.setOnClickListener(new NavigationClickListener(this, 1));
                if (tvCancel != null) {
                    tvCancel.setOnClickListener(new ClickActionHandler(this, 0));
                }
                else {
                    kotlin.jvm.internal.Intrinsics.throwUninitializedPropertyAccessException("tvCancel");
                    throw null;
                }
            }
            else {
                kotlin.jvm.internal.Intrinsics.throwUninitializedPropertyAccessException("tvChoose");
                throw null;
            }
        }
        else {
            kotlin.jvm.internal.Intrinsics.throwUninitializedPropertyAccessException("tvTake");
            throw null;
        }
    }
    
}
