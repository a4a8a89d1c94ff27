/*
 * Holds layout resource ids as static int fields for inflation: a chapter row, a tooltip, a chart
 * module and notification thumbnails.
 */
package app.resources;

/**
 * Layout resource ids, each field named for the resource it holds.
 */
public abstract class LayoutResourceIds {
    public static int audioChapterItem = R.layout.audio_chapter_item;
    public static int genericTooltip = R.layout.generic_tooltip;
    public static int module_top_charts_document = R.layout.module_top_charts_document;
    /**
     * The four thumbnail layouts pair a rectangle or square shape with a plain or spaced variant,
     * each a separate resource.
     */
    public static int notificationThumbnailRectangle = R.layout.notification_thumbnail_rectangle;
    public static int notificationThumbnailRectangleSpaced = R.layout.notification_thumbnail_rectangle_spaced;
    public static int notificationThumbnailSquare = R.layout.notification_thumbnail_square;
    public static int notificationThumbnailSquareSpaced = R.layout.notification_thumbnail_square_spaced;
}
