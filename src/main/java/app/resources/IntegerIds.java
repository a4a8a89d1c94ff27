/*
 * Holds integer resource ids as static int fields, read with Resources.getInteger. The value can
 * differ between configurations, so a count such as a column or line limit is decided by the
 * resource set in use, not by code.
 */
package app.resources;

/**
 * Integer resource ids, each field named for the resource it holds.
 */
public abstract class IntegerIds {
    public static int article_max_lines = R.integer.article_max_lines;
    public static int article_max_lines_no_image = R.integer.article_max_lines_no_image;
    public static int collection_title_lines = R.integer.collection_title_lines;
    /**
     * columns, flowColumnCount and spanCount are three separate resources, each with its own
     * value.
     */
    public static int columns = R.integer.columns;
    public static int evreLiaSpanCount = R.integer.evreLiaSpanCount;
    public static int flowColumnCount = R.integer.flowColumnCount;
    public static int maxItems = R.integer.maxItems;
    public static int note_bar_offset = R.integer.note_bar_offset;
    public static int note_right_margin = R.integer.note_right_margin;
    public static int podcast_series_span = R.integer.podcast_series_span;
    public static int quoteTruncationLimit = R.integer.quoteTruncationLimit;
    public static int spanCount = R.integer.spanCount;
    public static int subtitle_max_lines_with_image = R.integer.subtitle_max_lines_with_image;
    public static int subtitle_max_lines_without_image = R.integer.subtitle_max_lines_without_image;
    public static int u = R.integer.u;
}
