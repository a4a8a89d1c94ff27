/*
 * Holds dimension resource ids as static int fields. The actual size is read through Resources,
 * for example with getDimensionPixelSize, and can differ between screen configurations. The fields
 * are not final, so they are not compile-time constants and cannot serve as switch case labels.
 */
package app.resid;

/**
 * Dimension resource ids, each field named for the resource it holds.
 */
public abstract class DimenRes {
    public static int badge_horizontal_offset = R.dimen.badge_horizontal_offset;
    public static int badge_vertical_offset = R.dimen.badge_vertical_offset;
    public static int checkBoxListPaddingEnd = R.dimen.checkBoxListPaddingEnd;
    public static int chipSpacing = R.dimen.chipSpacing;
    public static int drawerMaxHeight = R.dimen.drawerMaxHeight;
    public static int horizontalSpacing = R.dimen.horizontalSpacing;
    public static int itemBottomSpacing = R.dimen.itemBottomSpacing;
    public static int itemRightSpacing = R.dimen.itemRightSpacing;
    public static int itemSpacing = R.dimen.itemSpacing;
    public static int moduleOverlayTextSize = R.dimen.moduleOverlayTextSize;
    public static int optionsListSpacing = R.dimen.optionsListSpacing;
    public static int overlay_title_text_size = R.dimen.overlay_title_text_size;
    public static int overlay_variant_text_size = R.dimen.overlay_variant_text_size;
    public static int radioButtonListPaddingRight = R.dimen.radioButtonListPaddingRight;
    /**
     * This is an id, not a radius; the pixel value comes from Resources at run time.
     */
    public static int roundedCornerRadius = R.dimen.roundedCornerRadius;
    public static int switchPaddingEnd = R.dimen.switchPaddingEnd;
    public static int verticalSpacing = R.dimen.verticalSpacing;
}
