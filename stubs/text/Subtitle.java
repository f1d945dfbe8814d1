// Stand-in for ExoPlayer's com.google.android.exoplayer2.text.Subtitle (ExoPlayer is not served):
// a subtitle as a list of event times, each with the cues shown from then on.
package text;

import java.util.List;

public interface Subtitle {

    /** The index of the first event after the given time, or -1 if there is none. */
    int getNextEventTimeIndex(long timeUs);

    int getEventTimeCount();

    long getEventTime(int index);

    /** The cues shown at the given time. */
    List<Cue> getCues(long timeUs);
}
