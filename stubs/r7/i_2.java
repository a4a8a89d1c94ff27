// Stand-in: the media player's subtitle interface under the short names intervals/IntervalIndex.java implements
// (a = the cues at a time, b = the time of an event, c = the number of events).
package r7;

import com.google.android.exoplayer2.text.Cue;

import java.util.List;

public interface i_2 {
    List<Cue> a(long timeUs);

    long b(int index);

    int c();
}
