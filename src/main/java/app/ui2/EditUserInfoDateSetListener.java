/*
 * Writes the date picked in a DatePickerDialog into the activity's birthday text view.
 */
package app.ui2;

import android.app.DatePickerDialog;
import android.widget.DatePicker;
import android.widget.TextView;

import kotlin.jvm.internal.Intrinsics;

import com.example.md_user.activity.EditUserInfoActivity;

public final class EditUserInfoDateSetListener implements DatePickerDialog.OnDateSetListener {
    public final EditUserInfoActivity activity;

    public EditUserInfoDateSetListener(EditUserInfoActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onDateSet(DatePicker view, int year, int month, int dayOfMonth) {
        EditUserInfoActivity editUserInfoActivity = this.activity;
        Intrinsics.checkNotNullParameter(editUserInfoActivity, "this$0");
        // DatePicker months start at 0, hence month + 1, and no zero padding is added. For
        // example, 5 March 2001 arrives as month 2 and is shown as 2001-3-5.
        String date = new StringBuffer().append(year).append("-").append(month + 1).append("-").append(dayOfMonth).toString();
        Intrinsics.checkNotNullExpressionValue(date, "StringBuffer().append(ye\u2026nd(dayOfMonth).toString()");
        TextView textView = editUserInfoActivity.tvBirthDay;
        if (textView != null) {
            textView.setText(date);
        } else {
            // Thrown when tvBirthDay was not yet assigned; the picked date is then not shown.
            Intrinsics.throwUninitializedPropertyAccessException("tvBirthDay");
            throw null;
        }
    }
}
