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

    public SexSelectListener(EditUserInfoActivity activity, String[] options) {
        this.activity = activity;
        this.sexOptions = options;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int which) {
        EditUserInfoActivity editUserInfoActivity = this.activity;
        String[] options = this.sexOptions;
        Intrinsics.checkNotNullParameter(editUserInfoActivity, "this$0");
        Intrinsics.checkNotNullParameter(options, "$sexArray");
        TextView textView = editUserInfoActivity.tvGender;
        if (textView != null) {
            // which is the clicked item index. sexOptions must list the dialog's items in the same
            // order, or the wrong text or an index exception results.
            textView.setText(options[which]);
            dialogInterface.dismiss();
            return;
        }
        // When tvGender is unset, the exception comes before dismiss, so the dialog stays open.
        Intrinsics.throwUninitializedPropertyAccessException("tvGender");
        throw null;
    }
}
