/*
 * Immutable pairing of an int index with a LibraryStatus item, both fixed at construction.
 */
package app.events;

import app.library.LibraryStatus;

public class IndexedItem {
    public final int index;
    public final LibraryStatus item;

    public IndexedItem(int index, LibraryStatus item) {
        this.index = index;
        this.item = item;
    }
}
