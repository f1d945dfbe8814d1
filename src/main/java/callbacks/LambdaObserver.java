/*
 * Adapts a Kotlin Function1 to a LiveData Observer so a lambda receives each changed value.
 */
package callbacks;

import androidx.lifecycle.Observer;

/**
 * Every kind behaves the same: the observed value, null included, goes unchanged to function.
 */
public final class LambdaObserver implements Observer<Object> {

    /**
     * Only selects the switch branch; it has no effect on what is passed or how.
     */
    public final int kind;
    public final kotlin.jvm.functions.Function1 function;

    @Override
    public final void onChanged(Object value) {
        switch (kind) {
            case 0:
                // A null function fails here with an exception naming "$tmp0", before anything is
                // invoked.
                kotlin.jvm.internal.Intrinsics.checkNotNullParameter(function, "$tmp0");
                function.invoke(value);
                return;
            case 1:
                kotlin.jvm.internal.Intrinsics.checkNotNullParameter(function, "$tmp0");
                function.invoke(value);
                return;
            default:
                kotlin.jvm.internal.Intrinsics.checkNotNullParameter(function, "$tmp0");
                function.invoke(value);
                return;
        }
    }

    /**
     * The arguments come in the order function then kind, the reverse of the field order.
     */
    public LambdaObserver(kotlin.jvm.functions.Function1 function, int kind) {
        this.kind = kind;
        this.function = function;
    }
}
