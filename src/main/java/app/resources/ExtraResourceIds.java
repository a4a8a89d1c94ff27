package app.resources;

/**
 * String resource ids, each field named for the resource it holds.
 */
public abstract class ExtraResourceIds {
    public static int buttonFreeTrial = R.string.buttonFreeTrial;
    public static int buttonReadFree = R.string.buttonReadFree;
    public static int subModalCancelAnytimeSubtitleWithTrialAndPrice = R.string.subModalCancelAnytimeSubtitleWithTrialAndPrice;
    public static int subModalMembershipDetails = R.string.subModalMembershipDetails;
    public static int subModalUnlimitedDocs = R.string.subModalUnlimitedDocs;
    public static int unlocksAvailable = R.string.unlocksAvailable;
    public static int unlocksPlanDescription = R.string.unlocksPlanDescription;
}
