/*
 * Static setters that Dagger members injection uses to fill three BillingViewModel fields: a
 * DocumentNavigator, a MethodEvents and a ScreenEvents. Each method assigns one field directly and
 * reads no other, so they can run in any order.
 */
package app.injection3;

import dagger.MembersInjector;

import app.discovery.events.MethodEvents;
import app.docaction.DocumentNavigator;
import app.unfollow.ScreenEvents;

public abstract class ReaderInjector implements MembersInjector {
    public static void injectCache(BillingViewModel billingViewModel, DocumentNavigator caseToNavigateToBookPage) {
        billingViewModel.caseToNavigateToBookPage = caseToNavigateToBookPage;
    }

    public static void injectClock(BillingViewModel billingViewModel, MethodEvents caseToNavigateUpdatePaymentInfo) {
        billingViewModel.caseToNavigateUpdatePaymentInfo = caseToNavigateUpdatePaymentInfo;
    }

    public static void injectHandler(BillingViewModel billingViewModel, ScreenEvents ixveTraPendingFollowToolTip) {
        billingViewModel.ixveTraPendingFollowToolTip = ixveTraPendingFollowToolTip;
    }
}
