/*
 * Holds string and plurals resource ids in one class, so the way each is read depends on its
 * resource type.
 */
package app.resources;

/**
 * String and plurals resource ids, each field named for the resource it holds.
 */
public abstract class ExtraResourceIds {
    /**
     * This is the only plain string here. The other fields are plurals and need getQuantityString
     * with a count.
     */
    public static int buttonFreeTrial = R.string.buttonFreeTrial;
    public static int buttonReadFree = R.plurals.buttonReadFree;
    public static int subModalCancelAnytimeSubtitleWithTrialAndPrice = R.plurals.subModalCancelAnytimeSubtitleWithTrialAndPrice;
    public static int subModalMembershipDetails = R.plurals.subModalMembershipDetails;
    public static int subModalUnlimitedDocs = R.plurals.subModalUnlimitedDocs;
    public static int unlocksAvailable = R.plurals.unlocksAvailable;
    public static int unlocksPlanDescription = R.plurals.unlocksPlanDescription;
}
