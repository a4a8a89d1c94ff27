package app.intervals;

import static org.junit.Assert.assertEquals;

import java.util.Arrays;
import java.util.Collections;
import java.util.HashSet;

import org.junit.Test;

/** The index the reader finds the highlights at a point or in a range of a page with. */
public class IntervalIndexTest {

    @Test
    public void findsThePayloadsAtAPointAndInARangeWithOpenEnds() {
        IntervalIndex<String> index = new IntervalIndex<>();
        index.add(1, 2, "a");
        index.add(3, 8, "b");
        index.add(10, 12, "c");
        index.add(4, 11, "d");

        assertEquals(new HashSet<>(Arrays.asList("b", "d")), new HashSet<>(index.queryPoint(5)));
        // Both end points are outside an interval: 10 is in [4,11] only, not in [10,12].
        assertEquals(Collections.singletonList("d"), index.queryPoint(10));
        // Ranges overlap only past the end points: [1,2] doesn't reach the range that starts at 2.
        assertEquals(new HashSet<>(Arrays.asList("b", "c", "d")), new HashSet<>(index.queryRange(2, 11)));

        // A change is seen at the next query: the tree is rebuilt from the intervals left.
        index.remove(index.findAtPoint(5).stream().filter(i -> "b".equals(i.getPayload())).findFirst().get());
        assertEquals(Collections.singletonList("d"), index.queryPoint(5));
    }
}
