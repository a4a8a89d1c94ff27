/*
 * Immutable wrapper around one int chapter index, fixed when the object is constructed.
 */
package app.audiobook2;

public final class ChapterIndex {

    private final int index;

    public ChapterIndex(int index) {
        this.index = index;
    }

    public int getIndex() {
        return index;
    }
}
