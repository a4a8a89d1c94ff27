package resources;

/**
 * Plural string resource ids, each field named for the resource it holds.
 */
public abstract class PluralsRes {
    public static int credit_left = R.plurals.credit_left;
    public static int credit_left_with_expiration = R.plurals.credit_left_with_expiration;
    public static int readingTimeMinutes = R.plurals.readingTimeMinutes;
    public static int start_trial = R.plurals.start_trial;
    public static int trial_benefits = R.plurals.trial_benefits;
}
