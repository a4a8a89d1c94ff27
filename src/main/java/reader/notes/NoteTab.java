/*
 * Names three tabs, bookmarks, highlights and notes, in that order.
 */
package reader.notes;

public enum NoteTab {
    BOOKMARKS,
    HIGHLIGHTS,
    NOTES
}
