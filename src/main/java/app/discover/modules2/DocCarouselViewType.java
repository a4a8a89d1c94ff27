/*
 * Lists the cell kinds a document carousel can show and maps an ordinal back to its constant.
 */
package app.discover.modules2;

import app.injection2.Log;

/**
 * An enum for all views used in a carousel of documents
 */
public enum DocCarouselViewType {
    ARTICLE_CELL_IN_SAVED,
    ARTICLE_VIEW_TYPE,
    OTHER_CELL_TYPE_IN_SAVED,
    OTHER_CELL_SQUARE_TYPE_IN_SAVED,
    PORTRAIT_METADATA_VIEW_TYPE,
    PORTRAIT_METADATA_SQUARE_VIEW_TYPE,

    DOCUMENT_FEEDBACK_TOMBSTONE;

    /**
     * Scans the values in order; an out-of-range ordinal such as 7 or -1 is logged as fatal and
     * falls back to PORTRAIT_METADATA_VIEW_TYPE.
     */
    public static DocCarouselViewType fromOrdinal(int ordinal) {
        for (DocCarouselViewType type : values()) {
            if (type.ordinal() == ordinal) {
                return type;
            }
        }
        Log.fatalWithTag("DocCarouselViewTypes", "fromOrdinal - couldn't find a matching DocCarouselViewTypes with the ordinal of " + ordinal);
        return PORTRAIT_METADATA_VIEW_TYPE;
    }
}
