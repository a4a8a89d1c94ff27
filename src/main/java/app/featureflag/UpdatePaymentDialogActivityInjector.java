/*
 * Dagger member-injection helper that assigns the supplied AppNavigationGraph to
 * UpdatePaymentDialogActivity's navGraph field, as a plain static setter with no null check.
 */
package app.featureflag;

import navigation.AppNavigationGraph;

import com.solvirel.app.account.UpdatePaymentDialogActivity;

import dagger.MembersInjector;

public abstract class UpdatePaymentDialogActivityInjector implements MembersInjector {
    public static void injectUpdatePaymentStateHolder(UpdatePaymentDialogActivity activity, AppNavigationGraph updatePaymentStateHolder) {
        activity.navGraph = updatePaymentStateHolder;
    }
}
