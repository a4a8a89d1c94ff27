package resid;

/**
 * Dimension resource ids, each field named for the resource it holds.
 */
public abstract class SharedDimenRes {
    public static int finishedIconSize = com.solvirel.app.R.dimen.finishedIconSize;
}
