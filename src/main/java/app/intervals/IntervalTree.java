/*
 * Centered interval tree. Each node takes the median of all endpoints in its input and keeps the
 * intervals that reach that median in a map sorted by start and then end. Intervals lying wholly
 * left or right of the median go to child nodes built recursively. Queries scan the node's map,
 * stop once a key starts past the query, and then descend into the child or children the query can
 * reach. No method here changes a built tree; IntervalIndex replaces it with a new one after
 * edits.
 */
package app.intervals;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.SortedMap;
import java.util.SortedSet;
import java.util.TreeMap;
import java.util.TreeSet;

public class IntervalTree {

    private IntervalTree left;

    private long median;

    /**
     * Intervals with equal start and end compare equal, so they share one key, and its list holds
     * every such interval with its own payload.
     */
    private SortedMap<Interval, List<Interval>> intervalMap;

    private IntervalTree right;

    /**
     * Returns the element at position size/2 in ascending order, which is the upper median for
     * even sizes: {1,3,5,8} gives 5. It returns null only for an empty set, which the constructor
     * never passes.
     */
    private Long findMedian(SortedSet<Long> sortedSet) {
        int middle = sortedSet.size() / 2;
        int index = 0;
        Iterator iterator = sortedSet.iterator();

        while (iterator.hasNext()) {
            Long number = (Long) iterator.next();
            if (index == middle) {
                return number;
            }

            index++;
        }

        return null;
    }

    public IntervalTree getLeft() {
        return this.left;
    }

    public IntervalTree getRight() {
        return this.right;
    }

    /**
     * Empty node with median 0, no intervals and no children; queries on it return empty lists.
     */
    public IntervalTree() {
        this.median = 0L;
        this.intervalMap = new TreeMap<>();
        this.left = null;
        this.right = null;
    }

    public List<Interval> findOverlapping(Interval interval) {
        List<Interval> result = new ArrayList<>();

        Map.Entry entry;

        for (Iterator itr = this.intervalMap.entrySet().iterator(); itr.hasNext(); ) {
            entry = (Map.Entry) itr.next();
            if (((Interval) entry.getKey()).overlaps(interval)) {
                Iterator values = ((List) entry.getValue()).iterator();

                while (values.hasNext()) {
                    Interval v = (Interval) values.next();
                    result.add(v);
                }
            } else if (((Interval) entry.getKey()).getStart() > interval.getEnd()) {
                break;
            }
        }

        // Left descendants hold only intervals ending before the median, so they can overlap only
        // a query that starts before it, and the right side mirrors this; a wide query searches
        // both children.
        if (interval.getStart() < this.median && this.left != null) {
            result.addAll(this.left.findOverlapping(interval));
        }

        if (interval.getEnd() > this.median && this.right != null) {
            result.addAll(this.right.findOverlapping(interval));
        }

        return result;
    }

    public List<Interval> findContaining(long l) {
        List<Interval> result = new ArrayList<>();

        Map.Entry entry;

        for (Iterator itr = this.intervalMap.entrySet().iterator(); itr.hasNext(); ) {
            entry = (Map.Entry) itr.next();
            if (((Interval) entry.getKey()).containsPoint(l)) {
                Iterator values = ((List) entry.getValue()).iterator();

                while (values.hasNext()) {
                    Interval v = (Interval) values.next();
                    result.add(v);
                }
            } else if (((Interval) entry.getKey()).getStart() > l) {
                break;
            }
        }

        // At most one child is searched: a point below the median can lie only in left intervals
        // and a point above it only in right ones, while a point equal to the median is answered
        // by this node alone.
        if (l < this.median && this.left != null) {
            result.addAll(this.left.findContaining(l));
        } else if (l > this.median && this.right != null) {
            result.addAll(this.right.findContaining(l));
        }

        return result;
    }

    @Override
    public String toString() {
        StringBuilder builder = new StringBuilder();
        builder.append(this.median);
        builder.append(": ");

        Map.Entry entry;

        // The loop update appends the closing brace, so a node prints like "5: [2,8]:{(2,8,a)}
        // [5,6]:{(5,6,b)} ".
        for (Iterator itr = this.intervalMap.entrySet().iterator(); itr.hasNext(); builder.append("} ")) {
            entry = (Map.Entry) itr.next();
            builder.append("[");
            builder.append(((Interval) entry.getKey()).getStart());
            builder.append(",");
            builder.append(((Interval) entry.getKey()).getEnd());
            builder.append("]:{");
            Iterator values = ((List) entry.getValue()).iterator();

            while (values.hasNext()) {
                Interval v = (Interval) values.next();
                builder.append("(");
                builder.append(v.getStart());
                builder.append(",");
                builder.append(v.getEnd());
                builder.append(",");
                builder.append(v.getPayload());
                builder.append(")");
            }
        }

        return builder.toString();
    }

    public IntervalTree(List<Interval> intervals) {
        this.intervalMap = new TreeMap<>();
        TreeSet<Long> leftList = new TreeSet<>();
        // An empty list leaves median 0 and both children null.
        if (intervals.size() == 0) {
            return;
        }

        Iterator iterator = intervals.iterator();

        while (iterator.hasNext()) {
            Interval tmp = (Interval) iterator.next();
            // Both endpoints go into a TreeSet, so a repeated endpoint counts once. Example:
            // [1,3], [2,8] and [5,6] give {1,2,3,5,6,8} and median 5.
            leftList.add(tmp.getStart());
            leftList.add(tmp.getEnd());
        }

        this.median = this.findMedian(leftList);
        List<Interval> leftArr = new ArrayList<>();
        List<Interval> rightArr = new ArrayList<>();

        Iterator remaining = intervals.iterator();

        while (remaining.hasNext()) {
            Interval interval = (Interval) remaining.next();
            // Only intervals ending strictly before the median go left and only those starting
            // strictly after it go right; any interval touching the median stays here. With median
            // 5, [1,3] goes left, while [2,8] and [5,6] stay. The median is some interval's
            // endpoint, so at least one interval stays, each child gets fewer intervals, and the
            // recursion ends.
            if (interval.getEnd() < this.median) {
                leftArr.add(interval);
            } else if (interval.getStart() > this.median) {
                rightArr.add(interval);
            } else {
                List<Interval> overlapping = this.intervalMap.get(interval);
                if (overlapping == null) {
                    overlapping = new ArrayList<>();
                    this.intervalMap.put(interval, overlapping);
                }
                overlapping.add(interval);
            }
        }

        if (leftArr.size() > 0) {
            this.left = new IntervalTree(leftArr);
        }

        if (rightArr.size() > 0) {
            this.right = new IntervalTree(rightArr);
        }
    }
}
