package app.ui2;

import android.app.DatePickerDialog;
import android.widget.DatePicker;
import android.widget.TextView;

import kotlin.jvm.internal.Intrinsics;

import com.example.md_user.activity.EditUserInfoActivity;

/**
 * Writes the picked date into the birthday field as year-month-day, with no zero padding.
 */
public final class EditUserInfoDateSetListener implements DatePickerDialog.OnDateSetListener {
    public final EditUserInfoActivity activity;

    public EditUserInfoDateSetListener(EditUserInfoActivity editUserInfoActivity) {
        this.activity = editUserInfoActivity;
    }

    @Override
    public final void onDateSet(DatePicker datePicker, int i, int i2, int i3) {
        EditUserInfoActivity activity2 = this.activity;
        Intrinsics.checkNotNullParameter(activity2, "this$0");
        // DatePicker months start at zero, hence the +1. For example, 2001, 0, 5 gives "2001-1-5".
        String sb2 = new StringBuffer().append(i).append("-").append(i2 + 1).append("-").append(i3).toString();
        Intrinsics.checkNotNullExpressionValue(sb2, "StringBuffer().append(ye\u2026nd(dayOfMonth).toString()");
        TextView textView = activity2.tvBirthDay;
        if (textView != null) {
            textView.setText(sb2);
        } else {
            // An unset tvBirthDay ends in an exception instead of the date being dropped silently.
            Intrinsics.throwUninitializedPropertyAccessException("tvBirthDay");
            throw null;
        }
    }
}
