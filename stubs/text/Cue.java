// Stand-in for ExoPlayer's com.google.android.exoplayer2.text.Cue (ExoPlayer is not served): one
// piece of subtitle text. Its callers only pass cues along.
package text;

public final class Cue {
}
