/*
 * Mirrors plural resource ids from R.plurals as non-final static ints set when the class
 * initializes. Most of them are durations, relative times and unsave confirmations.
 */
package app.resources;

/**
 * Plural string resource ids, each field named for the resource it holds.
 */
public abstract class ResType11 {
    public static int bubbleCountDescription = R.plurals.bubbleCountDescription;
    public static int D = R.plurals.D;
    /**
     * The long and short relative-time wordings are separate ids: days_ago and days_ago_short
     * here, and the same pair exists for hours, minutes, months and years, so a caller picks the
     * length by choosing the field.
     */
    public static int days_ago = R.plurals.days_ago;
    public static int days_ago_short = R.plurals.days_ago_short;
    public static int E = R.plurals.E;
    public static int F = R.plurals.F;
    /**
     * Hours and minutes each have four entries (bare, _ago, _ago_short and _count), while seconds
     * has only the bare form and seconds_description.
     */
    public static int hours = R.plurals.hours;
    public static int hours_ago = R.plurals.hours_ago;
    public static int hours_ago_short = R.plurals.hours_ago_short;
    public static int hours_count = R.plurals.hours_count;
    public static int minutes = R.plurals.minutes;
    public static int minutes_ago = R.plurals.minutes_ago;
    public static int minutes_ago_short = R.plurals.minutes_ago_short;
    public static int minutes_count = R.plurals.minutes_count;
    public static int months_ago = R.plurals.months_ago;
    public static int months_ago_short = R.plurals.months_ago_short;
    public static int page_count = R.plurals.page_count;
    public static int seconds = R.plurals.seconds;
    public static int seconds_description = R.plurals.seconds_description;
    public static int trial_days_left = R.plurals.trial_days_left;
    /**
     * The five unsaveConfirmation entries are separate plurals, so each piece of wording takes its
     * own count.
     */
    public static int unsaveConfirmationCollection = R.plurals.unsaveConfirmationCollection;
    public static int unsaveConfirmationCollectionAndOffline = R.plurals.unsaveConfirmationCollectionAndOffline;
    public static int unsaveConfirmationMessage = R.plurals.unsaveConfirmationMessage;
    public static int unsaveConfirmationOffline = R.plurals.unsaveConfirmationOffline;
    public static int unsaveConfirmationTitle = R.plurals.unsaveConfirmationTitle;
    public static int years_ago = R.plurals.years_ago;
    public static int years_ago_short = R.plurals.years_ago_short;
}
