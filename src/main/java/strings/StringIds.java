/*
 * Exposes string ids for three tiles and two toggle labels as static ints, copied from the
 * generated R.string class when this class loads.
 */
package strings;

/**
 * String resource ids, each field named for the resource it holds.
 */
public abstract class StringIds {
    /**
     * These fields are not final, so Java callers read the id at run time instead of having it
     * inlined as a constant.
     */
    public static int firstTileDetailFormat = com.solvirel.app.R.string.firstTileDetailFormat;
    public static int firstTileTitle = com.solvirel.app.R.string.firstTileTitle;
    public static int leftToggleLabel = com.solvirel.app.R.string.leftToggleLabel;
    public static int rightToggleLabel = com.solvirel.app.R.string.rightToggleLabel;
    public static int secondTileDetail = com.solvirel.app.R.string.secondTileDetail;
    public static int secondTileEmptyDetail = com.solvirel.app.R.string.secondTileEmptyDetail;
    public static int secondTileTitle = com.solvirel.app.R.string.secondTileTitle;
    public static int thirdTileDetail = com.solvirel.app.R.string.thirdTileDetail;
    public static int thirdTileTitle = com.solvirel.app.R.string.thirdTileTitle;
}
