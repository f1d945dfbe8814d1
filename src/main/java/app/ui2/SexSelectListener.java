package app.ui2;

import android.content.DialogInterface;
import android.widget.TextView;

import kotlin.jvm.internal.Intrinsics;

import com.example.md_user.activity.EditUserInfoActivity;

/**
 * Shows the chosen option in the gender field and then closes the dialog.
 */
public final class SexSelectListener implements DialogInterface.OnClickListener {
    public final EditUserInfoActivity activity;
    public final String[] sexOptions;

    public SexSelectListener(EditUserInfoActivity editUserInfoActivity, String[] strArr) {
        this.activity = editUserInfoActivity;
        this.sexOptions = strArr;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int i) {
        EditUserInfoActivity activity2 = this.activity;
        String[] strArr = this.sexOptions;
        Intrinsics.checkNotNullParameter(activity2, "this$0");
        Intrinsics.checkNotNullParameter(strArr, "$sexArray");
        TextView textView = activity2.tvGender;
        if (textView != null) {
            // i is the clicked item index. sexOptions must list the dialog's items in the same
            // order, or the wrong text or an index exception results.
            textView.setText(strArr[i]);
            dialogInterface.dismiss();
            return;
        }
        // When tvGender is unset, the exception comes before dismiss, so the dialog stays open.
        Intrinsics.throwUninitializedPropertyAccessException("tvGender");
        throw null;
    }
}
