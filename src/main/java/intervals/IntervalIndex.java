/*
 * Indexes WebVTT cues by time, so callers can ask which cues are active at a moment and step
 * through every cue boundary. The constructor keeps a copy of the cues and flattens their times
 * into bounds, two entries per cue in cue order, plus a sorted copy. a scans for the cues active
 * at a time, b returns the sorted boundary at an index, and c returns the number of boundaries.
 */
package intervals;

import com.google.android.exoplayer2.text.Cue;
import com.google.android.exoplayer2.text.webvtt.WebvttCueInfo;
import com.google.android.exoplayer2.util.Assertions;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

final class IntervalIndex implements r7.i_2 {
    /**
     * Entry 2i holds the start of cue i and entry 2i+1 its end, aligned with items by index.
     */
    private final long[] bounds;
    /**
     * Can hold repeated values. For example, cues [0,5) and [5,9) give 0, 5, 5, 9.
     */
    private final long[] sortedBounds;
    private final List<WebvttCueInfo> items;

    public IntervalIndex(List<WebvttCueInfo> items) {
        // Copying into an unmodifiable list means later changes to the caller's list do not reach
        // this index.
        this.items = Collections.unmodifiableList(new ArrayList<WebvttCueInfo>(items));
        bounds = new long[2 * items.size()];
        for (int i = 0; i < items.size(); i++) {
            WebvttCueInfo item = items.get(i);
            bounds[i * 2] = item.startTimeUs;
            bounds[i * 2 + 1] = item.endTimeUs;
        }
        sortedBounds = Arrays.copyOf(bounds, bounds.length);
        Arrays.sort(sortedBounds);
    }

    private static int compareByStart(WebvttCueInfo cue1, WebvttCueInfo cue2) {
        return Long.compare(cue1.startTimeUs, cue2.startTimeUs);
    }

    @Override
    public List<Cue> a(long time) {
        List<Cue> activeCues = new ArrayList<>();
        List<WebvttCueInfo> noLineCues = new ArrayList<>();
        for (int i = 0; i < items.size(); ++i) {
            // Start is inclusive and end exclusive, so a cue over [0,5) is active at 0 and 4 but
            // not at 5. Every cue is checked on each call.
            if (bounds[i * 2] <= time && time < bounds[i * 2 + 1]) {
                WebvttCueInfo item = items.get(i);
                // Cues whose line equals this value are set aside to get a line assigned below,
                // while the rest keep their own line and come first in the result.
                if (item.cue.line == -3.4028235E38f) {
                    noLineCues.add(item);
                } else {
                    activeCues.add(item.cue);
                }
            }
        }
        // cues without a line get stacked lines in order of their start
        Collections.sort(noLineCues, (cue1, cue2) -> compareByStart(cue1, cue2));
        // The i-th set-aside cue gets line -1 - i with line type 1, so the first gets -1, the
        // second -2 and the third -3. The sort is stable, so cues with equal starts keep their
        // input order.
        for (int i = 0; i < noLineCues.size(); i++) {
            Cue cue = noLineCues.get(i).cue;
            activeCues.add(cue.buildUpon()
                    .setLine(-1 - i, 1)
                    .build());
        }
        return activeCues;
    }

    @Override
    public long b(int index) {
        // The index must lie in [0, c()); Assertions.checkArgument throws IllegalArgumentException
        // otherwise.
        Assertions.checkArgument(index >= 0);
        Assertions.checkArgument(index < sortedBounds.length);
        return sortedBounds[index];
    }

    @Override
    public int c() {
        // Always twice the number of cues, since each cue contributes a start and an end.
        return sortedBounds.length;
    }
}
