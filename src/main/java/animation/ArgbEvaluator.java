/*
 * Blends two packed ARGB Integer colors for property animations. Red, green and blue are raised to
 * the power 2.2 before Helpers.lerp combines them with the fraction, and raised to 1/2.2
 * afterwards; alpha is combined as a plain 0..1 value. The shared instance serves every caller.
 */
package animation;

import android.animation.TypeEvaluator;

import unnamed.Helpers;

public final class ArgbEvaluator implements TypeEvaluator {

    public static final ArgbEvaluator instance = new ArgbEvaluator();

    @Override
    public final Object evaluate(float fraction, Object startValue, Object endValue) {
        // A null value fails on unboxing, and a value that is not an Integer fails the cast.
        int startColor = (Integer) startValue;
        int endColor = (Integer) endValue;
        float startA = ((startColor >> 24) & 255) / 255.0f;
        float startR = (float) Math.pow(((startColor >> 16) & 255) / 255.0f, 2.2);
        float startG = (float) Math.pow(((startColor >> 8) & 255) / 255.0f, 2.2);
        float startB = (float) Math.pow((startColor & 255) / 255.0f, 2.2);
        float endA = ((endColor >> 24) & 255) / 255.0f;
        float endR = (float) Math.pow(((endColor >> 16) & 255) / 255.0f, 2.2);
        float endG = (float) Math.pow(((endColor >> 8) & 255) / 255.0f, 2.2);
        float endB = (float) Math.pow((endColor & 255) / 255.0f, 2.2);
        float a = Helpers.lerp(endA, startA, fraction, startA);
        float r = Helpers.lerp(endR, startR, fraction, startR);
        float g = Helpers.lerp(endG, startG, fraction, startG);
        float b = Helpers.lerp(endB, startB, fraction, startB);
        // Each channel is rounded back to 0..255 and shifted into place. For example, 128 gives
        // 128/255 ≈ 0.502, which is about 0.219 after ^2.2, and 0.219^(1/2.2) ≈ 0.502 yields 128
        // again.
        return Integer.valueOf(Math.round(a * 255.0f) << 24 | (Math.round(255.0f * ((float) Math.pow(r, 0.45454545454545453d)))) << 16 | (Math.round(255.0f * ((float) Math.pow(g, 0.45454545454545453d)))) << 8 | Math.round(255.0f * ((float) Math.pow(b, 0.45454545454545453d))));
    }
}
