// Stand-in: the media player's timed subtitle cue, a cue with its start and end, that intervals/IntervalIndex.java indexes.
package intervals;

import r7.b_2;

public final class Cue {
    public final b_2 cue;
    public final long startUs;
    public final long endUs;

    public Cue(b_2 cue, long startUs, long endUs) {
        this.cue = cue;
        this.startUs = startUs;
        this.endUs = endUs;
    }
}
