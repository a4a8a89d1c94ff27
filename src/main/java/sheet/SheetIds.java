package sheet;

/**
 * Ids of the views that a material BottomSheetDialog puts in its window.
 */
public final class SheetIds {
    /** The sheet's container, which holds the fragment's view. */
    public static int bottomSheet = com.google.android.material.R.id.design_bottom_sheet;
    /** The area around the sheet; a tap there cancels a cancelable dialog. */
    public static int backdrop = com.google.android.material.R.id.touch_outside;

    private SheetIds() {
    }
}
