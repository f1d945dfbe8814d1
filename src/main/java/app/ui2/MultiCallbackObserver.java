/*
 * Forwards each value observed on LiveData to a Kotlin Function1 held from construction; index is
 * kept alongside but does not change what happens.
 */
package app.ui2;

import androidx.lifecycle.Observer;

import kotlin.jvm.internal.Intrinsics;

import kotlin.jvm.functions.Function1;

public final class MultiCallbackObserver<T> implements Observer<T> {
    public final int index;
    public final Function1 callback;

    public MultiCallbackObserver(Function1 callback, int index) {
        this.index = index;
        this.callback = callback;
    }

    @Override
    public final void onChanged(T value) {
        // All six branches, cases 0 through 4 and the default, run the same three steps: read the
        // callback, check it is not null, and invoke it with the value. For example, index 3 and
        // index 9 both end in callback.invoke(value). A null callback therefore throws only when
        // the first value is delivered.
        switch (this.index) {
            case 0:
                Function1 function1 = this.callback;
                Intrinsics.checkNotNullParameter(function1, "$tmp0");
                function1.invoke(value);
                return;
            case 1:
                Function1 function12 = this.callback;
                Intrinsics.checkNotNullParameter(function12, "$tmp0");
                function12.invoke(value);
                return;
            case 2:
                Function1 function13 = this.callback;
                Intrinsics.checkNotNullParameter(function13, "$tmp0");
                function13.invoke(value);
                return;
            case 3:
                Function1 function14 = this.callback;
                Intrinsics.checkNotNullParameter(function14, "$tmp0");
                function14.invoke(value);
                return;
            case 4:
                Function1 function15 = this.callback;
                Intrinsics.checkNotNullParameter(function15, "$tmp0");
                function15.invoke(value);
                return;
            default:
                Function1 function16 = this.callback;
                Intrinsics.checkNotNullParameter(function16, "$tmp0");
                function16.invoke(value);
                return;
        }
    }
}
