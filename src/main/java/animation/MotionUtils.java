/*
 * Holds shared interpolator instances plus clampedLerp, which confines an interpolation to a
 * window of the overall progress.
 */
package animation;

import android.view.animation.DecelerateInterpolator;
import android.view.animation.LinearInterpolator;

import unnamed.Helpers;

public final class MotionUtils {

    public static final LinearInterpolator linearInterpolator = new LinearInterpolator();
    public static final androidx.interpolator.view.animation.FastOutSlowInInterpolator fastOutSlowInInterpolator = new androidx.interpolator.view.animation.FastOutSlowInInterpolator();
    public static final androidx.interpolator.view.animation.FastOutLinearInInterpolator fastOutLinearInInterpolator = new androidx.interpolator.view.animation.FastOutLinearInInterpolator();
    public static final androidx.interpolator.view.animation.LinearOutSlowInInterpolator linearOutSlowInInterpolator = new androidx.interpolator.view.animation.LinearOutSlowInInterpolator();
    public static final DecelerateInterpolator decelerateInterpolator = new DecelerateInterpolator();

    public static float clampedLerp(float min, float max, float minFraction, float maxFraction, float current) {
        // Below minFraction the result is min and above maxFraction it is max. Inside the window,
        // progress is rescaled to 0..1 before Helpers.lerp. With minFraction 0.2, maxFraction 0.6
        // and current 0.4, the rescaled fraction is (0.4 − 0.2) / 0.4 = 0.5.
        return current < minFraction ? min : (current > maxFraction ? max : Helpers.lerp(max, min, (current - minFraction) / (maxFraction - minFraction), min));
    }
}
