/*
 * Exposes one fixed cue list as a Subtitle with a single event at time zero: before zero no cues
 * show, and from zero onward the whole list shows.
 */
package app.subtitle;

import com.google.android.exoplayer2.text.Cue;
import com.google.android.exoplayer2.text.Subtitle;
import com.google.android.exoplayer2.util.Assertions;

import java.util.Collections;
import java.util.List;

public final class CueSubtitle implements Subtitle {
    public static final CueSubtitle EMPTY = new CueSubtitle();
    public final List<Cue> cues;

    public CueSubtitle(Cue cue) {
        cues = Collections.singletonList(cue);
    }

    public CueSubtitle() {
        cues = Collections.emptyList();
    }

    @Override
    public int getNextEventTimeIndex(long timeMs) {
        // Any negative time gives index 0, the zero event; from zero on no later event exists, so
        // -1.
        return timeMs < 0 ? 0 : -1;
    }

    @Override
    public int getEventTimeCount() {
        return 1;
    }

    @Override
    public long getEventTime(int index) {
        Assertions.checkArgument(index == 0);
        return 0;
    }

    @Override
    public List<Cue> getCues(long timeMs) {
        return timeMs >= 0 ? cues : Collections.emptyList();
    }

}
