package callbacks;

import androidx.lifecycle.Observer;

import app.video.tasks.VideoFeedFragment;

import com.belvetor.MainActivity;
import com.belvetor.SplashActivity;

/**
 * Every kind behaves the same: the observed value, null included, goes unchanged to function. kind
 * only selects which class's static member is read first.
 */
public final class LambdaObserver implements Observer {

    public final int kind;
    public final qc.l_2 function;

    @Override
    public final void onChanged(Object p0) {
        switch (kind) {
            case 0:
                qc.l_2 tmp0 = function;
                int i = MainActivity.DEFAULT_VALUE;
                s2.c_2.l(tmp0, "$tmp0");
                tmp0.invoke(p0);
                return;
            case 1:
                qc.l_2 tmp02 = function;
                int i2 = SplashActivity.ZERO_VALUE;
                s2.c_2.l(tmp02, "$tmp0");
                tmp02.invoke(p0);
                return;
            default:
                qc.l_2 tmp03 = function;
                VideoFeedFragment.Companion companion = VideoFeedFragment.companion;
                s2.c_2.l(tmp03, "$tmp0");
                tmp03.invoke(p0);
                return;
        }
    }

    public LambdaObserver(qc.l_2 function, int i) {
        this.kind = i;
        this.function = function;
    }
}
