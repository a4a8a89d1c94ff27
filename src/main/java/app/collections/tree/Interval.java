/*
 * Abstract interval with integer start and end whose overlap test is left to subclasses; intervals
 * sort by start, then by end.
 */
package app.collections.tree;

public abstract class Interval implements Comparable {
    abstract public int getStart();

    abstract public int getEnd();

    abstract public boolean overlaps(Interval other);

    public int getLength() {
        return this.getEnd() - this.getStart();
    }

    public int compareTo(Object other) {
        // The cast throws ClassCastException when other is not an Interval.
        return this.compareOrder((Interval)other);
    }

    /**
     * Ties on start fall back to end, so [2,5] sorts before [2,7], and only an equal start and end
     * gives 0.
     */
    public int compareOrder(Interval other) {
        if(this.getStart() > other.getStart()) {
            return 1;
        } else if(this.getStart() < other.getStart()) {
            return -1;
        } else if(this.getEnd() > other.getEnd()) {
            return 1;
        } else {
            return this.getEnd() < other.getEnd()?-1:0;
        }
    }
}
