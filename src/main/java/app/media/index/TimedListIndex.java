/*
 * Maps sorted time keys to lists of values held at the same positions, and answers each lookup
 * with the entry whose key is the latest one not after the query.
 */
package app.media.index;

import com.google.android.exoplayer2.util.Assertions;
import com.google.android.exoplayer2.util.Util;

import java.util.Collections;
import java.util.List;

import timeline.TimedIndex;

final class TimedListIndex implements TimedIndex {
    private final List values;
    private final List keys;

    public TimedListIndex(List values, List keys) {
        this.values = values;
        this.keys = keys;
    }

    @Override
    public List valuesAt(long key) {
        // Floor search with inclusive set to true: keys [0, 1000, 2000] and query 1500 give index
        // 1, while a query below 0 gives -1 and an empty list.
        int index = Util.binarySearchFloor(this.keys, key, true, false);
        if (index == -1) {
            return Collections.emptyList();
        }
        return (List) this.values.get(index);
    }

    @Override
    public long keyAt(int i) {
        Assertions.checkArgument(i >= 0);
        Assertions.checkArgument(i < this.keys.size());
        return (Long) this.keys.get(i);
    }

    @Override
    public int size() {
        return this.keys.size();
    }
}
