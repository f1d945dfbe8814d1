// Stand-in for ExoPlayer's com.google.android.exoplayer2.util.Assertions (ExoPlayer is not served).
package util;

public final class Assertions {

    private Assertions() {
    }

    /** Throws IllegalArgumentException when expression is false. */
    public static void checkArgument(boolean expression) {
        if (!expression) {
            throw new IllegalArgumentException();
        }
    }
}
