/*
 * Fills the four navigation fields of a SubscriptionNavigationViewModel through static setters, in
 * the form Dagger's MembersInjector code uses. Each setter writes its own field with no check, so
 * a null argument is stored as is and the order of calls does not matter.
 */
package app.browse;

import dagger.MembersInjector;

import app.discovery.events.MethodEvents;
import app.discovery.events.NavigationHandler;
import billing.purchase.PaymentMethodEvents;
import billing.purchase.PaymentMethodView;

public abstract class ArticleInjector implements MembersInjector<SubscriptionNavigationViewModel> {
  public static void injectStore(SubscriptionNavigationViewModel instance,
      PaymentMethodEvents store) {
    instance.caseToNavigateRenewSubscription = store;
  }

  public static void injectSession(SubscriptionNavigationViewModel instance,
      NavigationHandler session) {
    instance.caseToNavigateSimpleDestination = session;
  }

  /**
   * PaymentMethodView feeds the unpause field, while PaymentMethodEvents above feeds the renew
   * field.
   */
  public static void injectRouter(SubscriptionNavigationViewModel instance, PaymentMethodView router) {
    instance.caseToNavigateUnpauseSubscription = router;
  }

  public static void injectFormatter(SubscriptionNavigationViewModel instance,
      MethodEvents formatter) {
    instance.caseToNavigateUpdatePaymentInfo = formatter;
  }
}
