/*
 * Holds string resource ids copied from R when the class first initializes; since only ids are
 * kept, Resources.getString picks the text for the current locale each time one is read.
 */
package resources;

/**
 * String resource ids, each field named for the resource it holds.
 */
public abstract class StringIds {
    /**
     * The fields are public, static and not final, so they are read at run time instead of being
     * inlined, and an assignment from any code changes the value for every later reader.
     */
    public static int cancel = R.string.cancel;
    public static int defaultPromoDescription = R.string.defaultPromoDescription;
    public static int minClientVersionMessage = R.string.minClientVersionMessage;
    public static int minClientVersionTitle = R.string.minClientVersionTitle;
    public static int noAccessTitle = R.string.noAccessTitle;
    public static int noDrmOfflineSecondsTitle = R.string.noDrmOfflineSecondsTitle;
    public static int ok = R.string.ok;
    /**
     * Field names keep the resource's own spelling, upper case included, so each field matches its
     * R entry one to one.
     */
    public static int PROMO_BILLING_UPDATE_DUNNING_MESSAGE = R.string.PROMO_BILLING_UPDATE_DUNNING_MESSAGE;
    public static int PROMO_PAYMENTS_DUNNING_TITLE = R.string.PROMO_PAYMENTS_DUNNING_TITLE;
    public static int restrictionCode0Message = R.string.restrictionCode0Message;
    public static int restrictionCode1Message = R.string.restrictionCode1Message;
    public static int restrictionCode2Message = R.string.restrictionCode2Message;
    public static int resubscribeButtonText = R.string.resubscribeButtonText;
    public static int resubscribeDescription = R.string.resubscribeDescription;
    public static int sessionPromoButtonText = R.string.sessionPromoButtonText;
    public static int subscriptionPausedButtonText = R.string.subscriptionPausedButtonText;
    public static int subscriptionPausedDescription = R.string.subscriptionPausedDescription;
    public static int update = R.string.update;
    public static int UPDATE_BILLING_METHOD = R.string.UPDATE_BILLING_METHOD;
    public static int UPDATE_PAYMENT_INFO = R.string.UPDATE_PAYMENT_INFO;
}
