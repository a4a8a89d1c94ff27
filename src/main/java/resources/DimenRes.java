/*
 * Holds dimension resource ids copied from R when the class first initializes; the fields are not
 * final, so they are not compile-time constants and cannot serve as switch case labels.
 */
package resources;

/**
 * Dimension resource ids, each field named for the resource it holds.
 */
public abstract class DimenRes {
    /**
     * Only the id is kept, so the size is resolved for the current configuration each time it is
     * read, for example through Resources.getDimensionPixelSize.
     */
    public static int finishedTextSize = R.dimen.finishedTextSize;
    public static int landscapeGridHeight = R.dimen.landscapeGridHeight;
    public static int portraitGridHeight = R.dimen.portraitGridHeight;
    public static int portraitGridWidth = R.dimen.portraitGridWidth;
    public static int publisherIconSize = R.dimen.publisherIconSize;
    public static int thumbnailBorderWidth = R.dimen.thumbnailBorderWidth;
    public static int thumbnailCurveFactor = R.dimen.thumbnailCurveFactor;
    public static int thumbnailHeight = R.dimen.thumbnailHeight;
    public static int thumbnailWidth = R.dimen.thumbnailWidth;
}
