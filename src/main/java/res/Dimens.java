package res;

/**
 * Dimension resource ids, each field named for the resource it holds.
 */
public abstract class Dimens {
    public static int iconSize = R.dimen.iconSize;
}
