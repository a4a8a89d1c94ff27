package timeline;

import java.util.List;

/**
 * Values indexed by ascending time keys, such as the cues of a subtitle track.
 */
public interface TimedIndex {
    /** The values of the last key at or before the given one; empty before the first key. */
    List valuesAt(long key);

    long keyAt(int i);

    int size();
}
