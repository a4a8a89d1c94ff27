package app.resources;

/**
 * Plural string resource ids, each field named for the resource it holds.
 */
public abstract class AppPluralIds {
    public static int bodyUnlocksRemaining = R.plurals.bodyUnlocksRemaining;
    public static int bodyUnlocksRenewal = R.plurals.bodyUnlocksRenewal;
    public static int downgradingUnlocks = R.plurals.downgradingUnlocks;
    public static int footerUnlocksRemaining = R.plurals.footerUnlocksRemaining;
    public static int footerUnlocksRenewal = R.plurals.footerUnlocksRenewal;
    public static int jumpLengthOption = R.plurals.jumpLengthOption;
    public static int trialDays = R.plurals.trialDays;
}
