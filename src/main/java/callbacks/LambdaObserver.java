package callbacks;

import androidx.lifecycle.Observer;

import app.video.tasks.VideoFeedFragment;


import com.belvetor.MainActivity;
import com.belvetor.SplashActivity;

/**
 * Every kind behaves the same: the observed value, null included, goes unchanged to function. kind
 * only selects which class's static member is read first.
 */
public final class LambdaObserver implements Observer<Object> {

    public final int kind;
    public final kotlin.jvm.functions.Function1 function;

    @Override
    public final void onChanged(Object p0) {
        switch (kind) {
            case 0:
                kotlin.jvm.functions.Function1 tmp0 = function;
                int i = MainActivity.DEFAULT_VALUE;
                kotlin.jvm.internal.Intrinsics.checkNotNullParameter(tmp0, "$tmp0");
                tmp0.invoke(p0);
                return;
            case 1:
                kotlin.jvm.functions.Function1 tmp02 = function;
                int i2 = SplashActivity.ZERO_VALUE;
                kotlin.jvm.internal.Intrinsics.checkNotNullParameter(tmp02, "$tmp0");
                tmp02.invoke(p0);
                return;
            default:
                kotlin.jvm.functions.Function1 tmp03 = function;
                kotlin.jvm.internal.Intrinsics.checkNotNullParameter(tmp03, "$tmp0");
                tmp03.invoke(p0);
                return;
        }
    }

    public LambdaObserver(kotlin.jvm.functions.Function1 function, int i) {
        this.kind = i;
        this.function = function;
    }
}
