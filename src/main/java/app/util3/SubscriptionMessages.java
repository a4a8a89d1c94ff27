/*
 * Builds subscription and trial text from string resources, using the application instance as
 * context. getStatusStringRes maps the two known promo states to a long or short string. It
 * returns -1 for any other state, including null. The two status methods fall back on that -1, one
 * to trial text and the other to a default status.
 */
package app.util3;

import app.resources.ResType11;
import app.resources.AppResourceIds;

import android.content.Context;

import com.solvirel.api.models.UserAccountInfo;
import com.solvirel.app.SolvirelApp;
import com.solvirel.app.build.BuildConfig;

public abstract class SubscriptionMessages {
    public static String getSubscriptionMessage(final int trialDaysLeft, UserAccountInfo.SubscriptionPromoState status, boolean canSub) {
        Context context = SolvirelApp.getInstance();

        int stringId = getStatusStringRes(status, true);

        // Unknown states fall through to the trial message with the signup call to action.
        return stringId == -1 ? getTrialMessage(trialDaysLeft, true, canSub) : context.getString(stringId);
    }

    public static String getTrialMessage(int trialDaysLeft, boolean ctaSignup, boolean canSub) {
        Context context = SolvirelApp.getInstance();

        // Premium builds show the day count, e.g. 3 days left; other builds show a generic
        // active-trial string.
        if (trialDaysLeft > 0) {
            return BuildConfig.isPremium() ? context.getResources().getQuantityString(ResType11.trial_days_left, trialDaysLeft, trialDaysLeft) :
                                       context.getString(AppResourceIds.trial_active);
        } else {
            // With no trial days left, canSub and ctaSignup pick one of four strings.
            return canSub ? ctaSignup ? context.getString(AppResourceIds.no_trial_can_subscribe_signup) : context.getString(AppResourceIds.no_trial_can_subscribe) :
                   ctaSignup ? context.getString(AppResourceIds.no_trial_signup) : context.getString(AppResourceIds.no_trial);
        }
    }

    public static String getStatusMessage(UserAccountInfo.SubscriptionPromoState status) {
        Context context = SolvirelApp.getInstance();

        int stringId = getStatusStringRes(status, false);

        // The short status string is inserted into a format string.
        return stringId == -1 ? context.getString(AppResourceIds.account_status_default) : context.getString(AppResourceIds.account_status_format, context.getString(stringId));
    }

    protected static int getStatusStringRes(UserAccountInfo.SubscriptionPromoState status, boolean longStatus) {
        if (status == UserAccountInfo.SubscriptionPromoState.RESUBSCRIBE) {
            return longStatus ? AppResourceIds.resubscribe_status_long : AppResourceIds.resubscribe_status_short;
        } else if (status == UserAccountInfo.SubscriptionPromoState.SUBSCRIPTION_PAUSED) {
            return longStatus ? AppResourceIds.subscription_paused_status_long : AppResourceIds.subscription_paused_status_short;
        } else {
            // unknown status
            return -1;
        }
    }
}
