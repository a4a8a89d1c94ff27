/*
 * Keeps Interval objects in a red-black tree ordered by compareOrder, with each node also holding
 * maxEnd, the largest end in its subtree, so overlap searches can skip whole subtrees.
 * IntervalNode, an inner class bound to its tree, does the structural work, reaching the tree's
 * private fields through the static getters and setters, while the tree and its iterators call the
 * nodes through static wrappers. One sentinel node plays every leaf and the root's parent, and
 * identity with it is how emptiness is tested. Insertion, removal and every rotation keep maxEnd
 * current.
 */
package app.collections.tree;

import java.util.Iterator;
import java.util.NoSuchElementException;

public class IntervalTree implements Iterable {
    // sentinel node standing for every leaf and for the root's parent
    private IntervalNode nil;
    private IntervalNode root;
    private int size;

    /**
     * The sentinel must exist first, because root points at it and every IntervalNode(Interval)
     * constructor copies it into its links.
     */
    public IntervalTree() {
        this.nil = new IntervalNode();
        this.root = this.nil;
        this.size = 0;
    }

    /**
     * Descends from the root as in a plain search tree, then links the new node as a leaf and
     * rebalances; inserting [3,8] under a root [5,6] compares 3 with 5 and goes left. Returns
     * false without growing the size when the same start and end are already stored.
     */
    public boolean insert(Interval interval) {
        IntervalNode newNode = new IntervalNode(interval);
        IntervalNode y = this.nil;
        IntervalNode x = this.root;

        while(!x.isNil()) {
            y = x;
            // Every node passed on the way down will sit above the new node, so its maxEnd is
            // raised; passing maxEnd 6 while inserting [3,8] lifts it to 8.
            x.maxEnd = Math.max(x.maxEnd, newNode.maxEnd);
            int i = IntervalNode.getInterval(newNode).compareOrder(IntervalNode.getInterval(x));
            if(i == 0) {
                return false;
            }

            if(i < 0) {
                x = IntervalNode.getLeft(x);
            } else {
                x = IntervalNode.getRight(x);
            }
        }

        IntervalNode.setParent(newNode, y);
        // Empty tree: the new node becomes a black root, which breaks no red-black rule, so no
        // fixup runs.
        if(y.isNil()) {
            this.root = newNode;
            IntervalNode.setBlack(newNode);
        } else {
            if(IntervalNode.getInterval(newNode).compareOrder(IntervalNode.getInterval(y)) < 0) {
                IntervalNode.setLeft(y, newNode);
            } else {
                IntervalNode.setRight(y, newNode);
            }

            IntervalNode.setLeft(newNode, this.nil);
            IntervalNode.setRight(newNode, this.nil);
            // A red leaf adds no black node to any path; fixupAfterInsert then repairs a red
            // parent with a red child.
            IntervalNode.setRed(newNode);
            IntervalNode.fixupAfterInsertOf(newNode);
        }

        ++this.size;
        return true;
    }

    /**
     * search returns the sentinel when nothing matches, and removing the sentinel returns false
     * without changing the tree.
     */
    public boolean remove(Interval interval) {
        IntervalNode node = this.search(interval);
        return IntervalNode.deleteNode(node);
    }

    /**
     * Starts at the node firstOverlap finds and advances with nextOverlap, yielding Interval
     * objects.
     */
    public Iterator findOverlapping(Interval interval) {
        return IntervalNode.overlapsIteratorOf(this.root, interval);
    }

    private IntervalNode search(Interval interval) {
        return IntervalNode.searchOf(this.root, interval);
    }

    /**
     * Yields intervals in ascending compareOrder from the minimum along successors. On an empty
     * tree the sentinel's left link points to itself, so hasNext is false at once.
     */
    public Iterator iterator() {
        return new IntervalIterator(this.root);
    }

    static IntervalNode getNil(IntervalTree tree) {
        return tree.nil;
    }

    static IntervalNode getRoot(IntervalTree tree) {
        return tree.root;
    }

    static int getSize(IntervalTree tree) {
        return tree.size;
    }

    static void setRoot(IntervalTree tree, IntervalNode node) {
        tree.root = node;
    }

    static void setSize(IntervalTree tree, int size) {
        tree.size = size;
    }

    /**
     * The sentinel in nextNode means exhausted; next hands out the current node and advances in
     * one step.
     */
    private class OverlapNodeIterator implements Iterator {
        private Interval query;
        private IntervalNode nextNode;

        private OverlapNodeIterator(IntervalNode node, Interval interval) {
            this.query = interval;
            this.nextNode = IntervalNode.firstOverlapOf(node, interval);
        }

        public IntervalNode next() {
            if(!this.hasNext()) {
                throw new NoSuchElementException("Interval tree has no more overlapping elements.");
            } else {
                IntervalNode tmp = this.nextNode;
                this.nextNode = IntervalNode.nextOverlapOf(this.nextNode, this.query);
                return tmp;
            }
        }

        public boolean hasNext() {
            return !this.nextNode.isNil();
        }
    }

    private class OverlapIterator implements Iterator {
        private OverlapNodeIterator nodes;

        private OverlapIterator(IntervalNode node, Interval interval) {
            this.nodes = new OverlapNodeIterator(node, interval);
        }

        public Interval next() {
            return IntervalNode.getInterval(this.nodes.next());
        }

        public boolean hasNext() {
            return this.nodes.hasNext();
        }
    }

    private class IntervalIterator implements Iterator {
        private NodeIterator nodes;

        private IntervalIterator(IntervalNode node) {
            this.nodes = new NodeIterator(node);
        }

        public Interval next() {
            return IntervalNode.getInterval(this.nodes.next());
        }

        public boolean hasNext() {
            return this.nodes.hasNext();
        }
    }

    /**
     * Starts at the leftmost node below the given one and follows successors until the sentinel.
     */
    private class NodeIterator implements Iterator {
        private IntervalNode nextNode;

        private NodeIterator(IntervalNode node) {
            this.nextNode = IntervalNode.minimumOf(node);
        }

        public IntervalNode next() {
            if(!this.hasNext()) {
                throw new NoSuchElementException("Interval tree has no more elements.");
            } else {
                IntervalNode tmp = this.nextNode;
                this.nextNode = IntervalNode.successorOf(this.nextNode);
                return tmp;
            }
        }

        public boolean hasNext() {
            return !this.nextNode.isNil();
        }
    }

    /**
     * Links point to the sentinel instead of null, so parent, left and right can be read on any
     * node, sentinel included.
     */
    public class IntervalNode {
        private Interval interval;
        private IntervalNode parent;
        private IntervalNode left;
        private IntervalNode right;
        private boolean black;
        /**
         * Largest getEnd in this node's subtree; updateMax needs the children's values correct
         * first.
         */
        private int maxEnd;

        /**
         * Sentinel constructor: all links point back here so none is ever null, and it is black as
         * leaves must be; its interval stays null and maxEnd 0.
         */
        private IntervalNode() {
            this.parent = this;
            this.left = this;
            this.right = this;
            this.colorBlack();
        }

        public IntervalNode(Interval interval) {
            this.interval = interval;
            this.parent = IntervalTree.getNil(IntervalTree.this);
            this.left = IntervalTree.getNil(IntervalTree.this);
            this.right = IntervalTree.getNil(IntervalTree.this);
            this.maxEnd = interval.getEnd();
            this.colorRed();
        }

        public boolean isNil() {
            return this == IntervalTree.getNil(IntervalTree.this);
        }

        public boolean isLeftChild() {
            return this == this.parent.left;
        }

        public boolean isRightChild() {
            return this == this.parent.right;
        }

        public boolean isRoot() {
            return !this.isNil() && this.parent.isNil();
        }

        public boolean isRed() {
            return !this.black;
        }

        public int getStart() {
            return this.interval.getStart();
        }

        public int getEnd() {
            return this.interval.getEnd();
        }

        /**
         * In-order successor: the leftmost node of the right subtree if present; otherwise climb
         * while arriving from a right child, and the first ancestor reached from its left is the
         * answer, or the sentinel after the largest node.
         */
        private IntervalNode successor() {
            if(!this.right.isNil()) {
                return this.right.minimum();
            } else {
                IntervalNode x = this;

                IntervalNode y;
                for(y = this.parent; !y.isNil() && x == y.right; y = y.parent) {
                    x = y;
                }

                return y;
            }
        }

        public boolean hasTwoChildren() {
            return !this.left.isNil() && !this.right.isNil();
        }

        /**
         * Search-tree descent by compareOrder, left on a negative result, right otherwise; returns
         * the node with the same start and end, or the sentinel.
         */
        private IntervalNode search(Interval searchInterval) {
            for(IntervalNode x = this; !x.isNil(); x = searchInterval.compareOrder(x.interval) < 0?x.left:x.right) {
                int i = searchInterval.compareOrder(x.interval);
                if(i == 0) {
                    return x;
                }
            }

            return IntervalTree.getNil(IntervalTree.this);
        }

        /**
         * A node with two children is not unlinked itself: it takes its successor's interval and
         * the successor, which has no left child, is spliced out instead. The spliced node's
         * single child, possibly the sentinel, moves into its place.
         */
        private boolean removeNode() {
            if(this.isNil()) {
                return false;
            } else {
                IntervalNode y;
                if(this.hasTwoChildren()) {
                    y = this.successor();
                    this.copyInterval(y);
                    // This node now holds another interval, so maxEnd is redone from here up.
                    this.updateMaxToRoot();
                } else {
                    y = this;
                }

                IntervalNode x = y.left.isNil()?y.right:y.left;
                // Set even when x is the sentinel, because fixupAfterDelete climbs from x through
                // this parent link.
                x.parent = y.parent;
                if(y.isRoot()) {
                    IntervalTree.setRoot(IntervalTree.this, x);
                } else if(y.isLeftChild()) {
                    y.parent.left = x;
                    // y is detached but its parent link still leads up, so recomputing from y
                    // refreshes every former ancestor.
                    y.updateMaxToRoot();
                } else {
                    y.parent.right = x;
                    y.updateMaxToRoot();
                }

                // Removing a black node shortens every path through x by one black; removing a red
                // one changes no black count.
                if(y.black) {
                    x.fixupAfterDelete();
                }

                IntervalTree.setSize(IntervalTree.this, IntervalTree.getSize(IntervalTree.this) - 1);
                return true;
            }
        }

        private void copyInterval(IntervalNode node) {
            this.interval = node.interval;
        }

        /**
         * While the parent is red: a red uncle means parent and uncle turn black, the grandparent
         * red, and the check moves up two levels; a black uncle means at most two rotations with
         * recoloring, after which the parent is black and the loop ends. The root is forced black
         * at the end.
         */
        private void fixupAfterInsert() {
            IntervalNode x = this;

            while(x.parent.isRed()) {
                IntervalNode y;
                if(x.parent.isLeftChild()) {
                    y = x.parent.parent.right;
                    if(y.isRed()) {
                        x.parent.colorBlack();
                        y.colorBlack();
                        x.grandparent().colorRed();
                        x = x.grandparent();
                    } else {
                        if(x.isRightChild()) {
                            x = x.parent;
                            x.rotateLeft();
                        }

                        x.parent.colorBlack();
                        x.grandparent().colorRed();
                        x.grandparent().rotateRight();
                    }
                } else {
                    y = x.grandparent().left;
                    if(y.isRed()) {
                        x.parent.colorBlack();
                        y.colorBlack();
                        x.grandparent().colorRed();
                        x = x.grandparent();
                    } else {
                        if(x.isLeftChild()) {
                            x = x.parent;
                            x.rotateRight();
                        }

                        x.parent.colorBlack();
                        x.grandparent().colorRed();
                        x.grandparent().rotateLeft();
                    }
                }
            }

            IntervalTree.getRoot(IntervalTree.this).colorBlack();
        }

        private IntervalNode minimum() {
            IntervalNode x;
            for(x = this; !x.left.isNil(); x = x.left) {
                ;
            }

            return x;
        }

        /**
         * Descends looking for an overlapping node, recording each one found and then trying left
         * for one that sorts earlier. Left is entered only when its maxEnd exceeds the query
         * start, so for a query [4,6] a left child with maxEnd 3 is skipped; right only from a
         * non-overlapping node starting below the query end whose right maxEnd exceeds the query
         * start.
         */
        private IntervalNode firstOverlap(Interval searchInterval) {
            IntervalNode result = IntervalTree.getNil(IntervalTree.this);
            if(this.isNil()) {
                return result;
            } else {
                IntervalNode currentNode = this;

                while(true) {
                    if(!currentNode.interval.overlaps(searchInterval)) {
                        if(!currentNode.left.isNil() && currentNode.left.maxEnd > searchInterval.getStart()) {
                            currentNode = currentNode.left;
                            continue;
                        }

                        if(currentNode.getStart() >= searchInterval.getEnd() || currentNode.right.isNil() || currentNode.right.maxEnd <= searchInterval.getStart()) {
                            break;
                        }

                        currentNode = currentNode.right;
                        continue;
                    }

                    result = currentNode;
                    if(!currentNode.left.isNil() && currentNode.left.maxEnd > searchInterval.getStart()) {
                        currentNode = currentNode.left;
                        continue;
                    }
                    break;
                }

                return result;
            }
        }

        /**
         * Searches this node's right subtree first, then climbs; each rise from a left child makes
         * the parent next in order, taken if it overlaps, else the parent's right subtree is
         * searched. Stops at the first hit or at the root.
         */
        private IntervalNode nextOverlap(Interval searchInterval) {
            IntervalNode result = !this.right.isNil()?this.right.firstOverlap(searchInterval):IntervalTree.getNil(IntervalTree.this);

            for(IntervalNode currentNode = this; !currentNode.parent.isNil() && result.isNil(); currentNode = currentNode.parent) {
                if(currentNode.isLeftChild()) {
                    if(currentNode.parent.interval.overlaps(searchInterval)) {
                        result = currentNode.parent;
                    } else {
                        result = currentNode.parent.right.firstOverlap(searchInterval);
                    }
                }
            }

            return result;
        }

        private Iterator overlapsIterator(Interval interval) {
            return IntervalTree.this.new OverlapIterator(this, interval);
        }

        /**
         * The left child x takes this node's place, or becomes the root, x's right subtree becomes
         * this node's left, and this node becomes x's right child. maxEnd is redone on this node
         * before x, since x's subtree now contains it.
         */
        private void rotateRight() {
            IntervalNode x = this.left;
            this.left = x.right;
            if(!x.right.isNil()) {
                x.right.parent = this;
            }

            x.parent = this.parent;
            if(this.parent.isNil()) {
                IntervalTree.setRoot(IntervalTree.this, x);
            } else if(this.isLeftChild()) {
                this.parent.left = x;
            } else {
                this.parent.right = x;
            }

            x.right = this;
            this.parent = x;
            this.updateMax();
            x.updateMax();
        }

        /**
         * Mirror of rotateRight; this node's maxEnd is again refreshed before y's.
         */
        private void rotateLeft() {
            IntervalNode y = this.right;
            this.right = y.left;
            if(!y.left.isNil()) {
                y.left.parent = this;
            }

            y.parent = this.parent;
            if(this.parent.isNil()) {
                IntervalTree.setRoot(IntervalTree.this, y);
            } else if(this.isLeftChild()) {
                this.parent.left = y;
            } else {
                this.parent.right = y;
            }

            y.left = this;
            this.parent = y;
            this.updateMax();
            y.updateMax();
        }

        /**
         * x carries one extra black; each pass treats x as a left or right child by its sibling's
         * colors. The loop ends when x is red or the root, or after the final rotation sets x to
         * the root, and x is then colored black.
         */
        private void fixupAfterDelete() {
            IntervalNode x = this;

            while(!x.isRoot() && x.black) {
                IntervalNode y;
                if(x.isLeftChild()) {
                    y = x.parent.right;
                    if(y.isRed()) {
                        y.colorBlack();
                        x.parent.colorRed();
                        x.parent.rotateLeft();
                        y = x.parent.right;
                    }

                    if(y.left.black && y.right.black) {
                        y.colorRed();
                        x = x.parent;
                    } else {
                        if(y.right.black) {
                            y.left.colorBlack();
                            y.colorRed();
                            y.rotateRight();
                            y = x.parent.right;
                        }

                        // Far nephew red: the sibling takes the parent's color, parent and far
                        // nephew turn black, and rotating at the parent removes the extra black.
                        y.black = x.parent.black;
                        x.parent.colorBlack();
                        y.right.colorBlack();
                        x.parent.rotateLeft();
                        x = IntervalTree.getRoot(IntervalTree.this);
                    }
                } else {
                    y = x.parent.left;
                    if(y.isRed()) {
                        y.colorBlack();
                        x.parent.colorRed();
                        x.parent.rotateRight();
                        y = x.parent.left;
                    }

                    if(y.left.black && y.right.black) {
                        y.colorRed();
                        x = x.parent;
                    } else {
                        if(y.left.black) {
                            y.right.colorBlack();
                            y.colorRed();
                            y.rotateLeft();
                            y = x.parent.left;
                        }

                        y.black = x.parent.black;
                        x.parent.colorBlack();
                        y.left.colorBlack();
                        x.parent.rotateRight();
                        x = IntervalTree.getRoot(IntervalTree.this);
                    }
                }
            }

            x.colorBlack();
        }

        /**
         * Skips sentinel children, whose maxEnd starts at 0 and would otherwise lift a lone
         * [-5,-2] to 0 instead of -2.
         */
        private void updateMax() {
            this.maxEnd = this.getEnd();
            if(!this.left.isNil()) {
                this.maxEnd = Math.max(this.maxEnd, this.left.maxEnd);
            }

            if(!this.right.isNil()) {
                this.maxEnd = Math.max(this.maxEnd, this.right.maxEnd);
            }

        }

        private void updateMaxToRoot() {
            this.updateMax();

            IntervalNode x = this;
            while(!x.parent.isNil()) {
                x = x.parent;
                x.updateMax();
            }

        }

        private void colorRed() {
            this.black = false;
        }

        private void colorBlack() {
            this.black = true;
        }

        private IntervalNode grandparent() {
            return this.parent.parent;
        }

        public String toString() {
            if(this.isNil()) {
                return "nil";
            } else {
                String colorString = this.black?"black":"red";
                return "start = " + this.getStart() + "\nend = " + this.getEnd() + "\nmaxEnd = " + this.maxEnd + "\ncolor = " + colorString;
            }
        }

        static Interval getInterval(IntervalNode node) {
            return node.interval;
        }

        static IntervalNode getLeft(IntervalNode node) {
            return node.left;
        }

        static int getMaxEnd(IntervalNode node) {
            return node.maxEnd;
        }

        static IntervalNode getRight(IntervalNode node) {
            return node.right;
        }

        static void setLeft(IntervalNode node, IntervalNode left) {
            node.left = left;
        }

        static void setMaxEnd(IntervalNode node, int maxEnd) {
            node.maxEnd = maxEnd;
        }

        static void setParent(IntervalNode node, IntervalNode parent) {
            node.parent = parent;
        }

        static void setRight(IntervalNode node, IntervalNode right) {
            node.right = right;
        }

        static void setBlack(IntervalNode node) {
            node.colorBlack();
        }

        static boolean deleteNode(IntervalNode node) {
            return node.removeNode();
        }

        static void fixupAfterInsertOf(IntervalNode node) {
            node.fixupAfterInsert();
        }

        static IntervalNode minimumOf(IntervalNode node) {
            return node.minimum();
        }

        static IntervalNode firstOverlapOf(IntervalNode node, Interval interval) {
            return node.firstOverlap(interval);
        }

        static IntervalNode nextOverlapOf(IntervalNode node, Interval interval) {
            return node.nextOverlap(interval);
        }

        static Iterator overlapsIteratorOf(IntervalNode node, Interval interval) {
            return node.overlapsIterator(interval);
        }

        static void setRed(IntervalNode node) {
            node.colorRed();
        }

        static IntervalNode searchOf(IntervalNode node, Interval interval) {
            return node.search(interval);
        }

        static IntervalNode successorOf(IntervalNode node) {
            return node.successor();
        }
    }
}
