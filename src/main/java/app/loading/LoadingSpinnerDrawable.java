/*
 * Draws a loading spinner of twelve capsule-shaped spokes around the bounds' center, each more
 * opaque than the last, and turns the ring in 30-degree jumps. A looping ValueAnimator drives the
 * turn: start registers this drawable as its update listener, each update stores a snapped angle
 * in rotation and invalidates, and draw reads that angle. The spoke shape is cached in path and
 * rebuilt only when the bounds size changes.
 */
package app.loading;

import android.animation.ValueAnimator;
import android.graphics.Canvas;
import android.graphics.Path;
import android.graphics.Rect;
import android.graphics.drawable.Animatable;

/**
 * A Drawable that draws lines in a circle that fades the lines with an animation.
 */
public final class LoadingSpinnerDrawable extends ColoredDrawable implements Animatable, ValueAnimator.AnimatorUpdateListener {
    private static final int LINE_COUNT = 12;
    public ValueAnimator animator;
    public int lastWidth = 0;
    public int lastHeight = 0;
    public int rotation = 0;
    public Path path = new Path();

    public LoadingSpinnerDrawable() {
        // Runs 30 to 3600 over 10 seconds, ten turns at 360 degrees per second; a null
        // interpolator makes ValueAnimator run linearly.
        animator = ValueAnimator.ofInt(30, 360 * 10);
        animator.setDuration(10000);
        animator.setInterpolator(null);
        animator.setRepeatCount(ValueAnimator.INFINITE);
        animator.setRepeatMode(ValueAnimator.RESTART);
    }

    @Override
    public final void draw(Canvas canvas) {
        Rect bounds = getBounds();
        int width = bounds.width(), height = bounds.height();
        // Spoke thickness scales with width, never below 1 px: at width 220 the radius is 10,
        // giving a spoke from x=170 to x=210 at the right edge.
        float radius = Math.max(1, (float) width / 22);
        if (lastWidth != width || lastHeight != height) {
            path.reset();
            path.addCircle(width - radius, height / 2f, radius, Path.Direction.CW);
            path.addRect(width - radius * 5, height / 2f - radius, width - radius, height / 2f + radius, Path.Direction.CW);
            path.addCircle(width - radius * 5, height / 2f, radius, Path.Direction.CW);
            lastWidth = width;
            lastHeight = height;
        }

        canvas.save();
        canvas.rotate(rotation, width / 2f, height / 2f);
        for (int i = 0; i < LINE_COUNT; i++) {
            // Each line is 0x11 more opaque than the one before, starting at 0x55 and capped at 0xFF.
            paint.setAlpha(Math.min((i + 5) * 0x11, 0xFF));
            canvas.rotate(360f / LINE_COUNT, width / 2f, height / 2f);
            canvas.drawPath(path, paint);
        }
        canvas.restore();
    }

    @Override
    public final boolean isRunning() {
        return animator.isRunning();
    }

    @Override
    public final void onAnimationUpdate(ValueAnimator valueAnimator) {
        // Snap to 30-degree steps
        rotation = (Integer) valueAnimator.getAnimatedValue() / 30 * 30;
        invalidateSelf();
    }

    @Override
    public final void start() {
        if (!animator.isRunning()) {
            // The listener is added here and stripped in stop, so start/stop pairs never register
            // it twice.
            animator.addUpdateListener(this);
            animator.start();
        }
    }

    @Override
    public final void stop() {
        if (animator.isRunning()) {
            animator.removeAllListeners();
            animator.removeAllUpdateListeners();
            animator.cancel();
        }
    }
}
