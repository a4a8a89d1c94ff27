/*
 * Collects payload-tagged intervals in a list and answers point and range queries through an
 * IntervalTree that is rebuilt lazily. add and remove only edit the list and mark the tree stale.
 * findAtPoint and findInRange call rebuild first, so a batch of edits costs one rebuild at the
 * next query. queryPoint and queryRange unwrap the found intervals to their payloads, while
 * getAllPayloads reads the list directly and never touches the tree.
 */
package app.intervals;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

@SuppressWarnings("unchecked")
public class IntervalIndex<T> {

    /**
     * Size of the interval list when the current tree was built.
     */
    private int indexedCount;
    private List<Interval> intervals;
    private IntervalTree tree;
    private boolean upToDate;

    public IntervalIndex() {
        this.tree = new IntervalTree();
        this.intervals = new ArrayList<>();
        this.upToDate = true;
        this.indexedCount = 0;
    }

    /**
     * Pre-order text dump: each node's toString goes on its own line, indented by one tab per
     * level of depth, and null subtrees add nothing.
     */
    private String dumpTree(IntervalTree tree, int depth) {
        if (null == tree) {
            return "";
        }

        StringBuilder buffer = new StringBuilder();
        for (int tabsIterator = 0; tabsIterator < depth; ++tabsIterator) {
            buffer.append("\t");
        }

        buffer.append(tree);
        buffer.append("\n");

        buffer.append(dumpTree(tree.getLeft(), depth + 1));
        buffer.append(dumpTree(tree.getRight(), depth + 1));
        return buffer.toString();
    }

    public void add(long start, long end, T item) {
        this.intervals.add(new Interval(start, end, item));
        this.upToDate = false;
    }

    public void rebuild() {
        if (!this.upToDate) {
            // Builds a whole new tree over the full list, so the cost depends on the total number
            // of intervals, not on how many edits were made.
            this.tree = new IntervalTree(this.intervals);
            this.upToDate = true;
            this.indexedCount = this.intervals.size();
        }
    }

    public void remove(Interval interval) {
        // List.remove uses equals, which Interval doesn't override, so the caller must pass the
        // same Interval object, such as one returned by findAtPoint or findInRange.
        this.intervals.remove(interval);
        this.upToDate = false;
    }

    public List<T> queryPoint(long point) {
        List<Interval> found = this.findAtPoint(point);
        List<T> list = new ArrayList<>();
        Iterator iterator = found.iterator();

        while (iterator.hasNext()) {
            Interval interval = (Interval) iterator.next();
            list.add((T) interval.getPayload());
        }

        return list;
    }

    public List<T> queryRange(long start, long end) {
        List<Interval> found = this.findInRange(start, end);
        List<T> list = new ArrayList<>();
        Iterator iterator = found.iterator();

        while (iterator.hasNext()) {
            Interval interval = (Interval) iterator.next();
            list.add((T) interval.getPayload());
        }

        return list;
    }

    public List<T> getAllPayloads() {
        ArrayList<T> payloads = new ArrayList<>();

        Interval interval;
        for (Iterator itr = this.intervals.iterator(); itr.hasNext(); ) {
            interval = (Interval) itr.next();
            payloads.add((T) interval.getPayload());
        }

        return payloads;
    }

    public List<Interval> findAtPoint(long point) {
        this.rebuild();
        return this.tree.findContaining(point);
    }

    public List<Interval> findInRange(long start, long end) {
        this.rebuild();
        // The range is wrapped in a payload-less Interval so the tree's overlap test applies; an
        // interval that only touches start or end doesn't match.
        return this.tree.findOverlapping(new Interval(start, end, null));
    }

    public String toString() {
        return this.dumpTree(this.tree, 0);
    }

}
