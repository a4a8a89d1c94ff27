/*
 * Maps analytics parameter keys for annotations, notes, offsets, chapters, pages and readers to
 * the strings that getValue returns. The three NOTE_EDITOR_CLOSE_METHOD_*_PRESSED constants hold
 * value-like strings (back_pressed, delete_pressed, save_pressed) rather than key names.
 */
package app.model;

import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;

public enum AnalyticsParam2
{
    /**
     * The name and the string differ here: ANNOTATIONS_COUNT yields number_of_annotations.
     */
    ANNOTATIONS_COUNT("number_of_annotations"),
    CUSTOM_NOTE_LENGTH("custom_note_length"),
    DESTINATION_CHAPTER("destination_chapter"),
    DOC_ID("doc_id"),
    DOC_TYPE("doc_type"),
    END_OFFSET("end_offset"),
    FROM_NOTE("from_note"),
    FROM_HIGHLIGHT("from_highlight"),
    FROM_SELECTION("from_selection"),
    IS_BOOK("is_book"),
    METHOD("method"),
    /**
     * Shares the string "method" with METHOD, so the string alone cannot tell these two constants
     * apart when mapping back from a value.
     */
    NOTE_EDITOR_CLOSE_METHOD("method"),
    NOTE_EDITOR_CLOSE_METHOD_BACK_PRESSED("back_pressed"),
    NOTE_EDITOR_CLOSE_METHOD_DELETE_PRESSED("delete_pressed"),
    NOTE_EDITOR_CLOSE_METHOD_SAVE_PRESSED("save_pressed"),
    NOTES_COUNT("notes_count"),
    PAGE_NUMBER("page_number"),
    PREVIEW_LENGTH("preview_length"),
    READER_TYPE("reader_type"),
    READER_VERSION("reader_version"),
    SELECTION_LENGTH("selection_length"),
    SOURCE_CHAPTER("source_chapter"),
    START_OFFSET("start_offset"),
    TYPE("type");

    private static final EnumEntries LOOKUP = EnumEntriesKt.enumEntries(values());
    private final String value;

    private AnalyticsParam2(String value)
    {
        this.value = value;
    }

    /**
     * Returns the string fixed in the constructor; it cannot change after the enum is initialized.
     */
    public final String getValue()
    {
        return value;
    }

}
