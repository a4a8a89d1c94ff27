/*
 * Span from start to end carrying an arbitrary payload, ordered by start and then by end.
 * containsPoint excludes both endpoints, and overlaps treats intervals that only touch at an
 * endpoint as not overlapping.
 */
package app.intervals;

public class Interval implements Comparable<Interval> {

    private Object payload;

    private long end;

    private long start;

    /**
     * Payload is ignored. Example: [1,5] sorts before [1,7] and after [0,9], and two intervals
     * with equal start and end compare as 0.
     */
    public int compareWith(Interval o) {
        if (this.start < o.getStart()) {
            return -1;
        }
        if (this.start > o.getStart()) {
            return 1;
        }
        if (this.end < o.getEnd()) {
            return -1;
        }
        if (this.end > o.getEnd()) {
            return 1;
        }
        return 0;
    }

    public boolean containsPoint(long l) {
        return (l < this.end && l > this.start);
    }

    public Interval(long start, long end, Object payload) {
        this.start = start;
        this.end = end;
        this.payload = payload;
    }

    public Object getPayload() {
        return this.payload;
    }

    @Override
    public int compareTo(Interval o) {
        return compareWith(o);
    }

    public long getEnd() {
        return this.end;
    }

    public long getStart() {
        return this.start;
    }

    public boolean overlaps(Interval i) {
        return (i.getEnd() > this.start && i.getStart() < this.end);
    }
}
