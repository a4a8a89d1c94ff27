package res;

/**
 * Plural string resource ids, each field named for the resource it holds.
 */
public abstract class ResType {
    public static int unlocksAvailable = R.plurals.unlocksAvailable;
    public static int unlocksRemaining = R.plurals.unlocksRemaining;
    public static int unlocksRemainingWithRefreshDate = R.plurals.unlocksRemainingWithRefreshDate;
}
