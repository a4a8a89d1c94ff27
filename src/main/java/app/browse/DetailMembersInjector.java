/*
 * Gives a PromoDrawerFragment the two objects it uses for its promo drawer: a PromoNavigation
 * stored as the hide case and a ViewPromoUseCase.
 */
package app.browse;

import dagger.MembersInjector;

import app.content.ViewPromoUseCase;
import app.discovery.events.PromoNavigation;

public abstract class DetailMembersInjector implements MembersInjector<PromoDrawerFragment> {
  public static void injectFormatter(PromoDrawerFragment instance,
      PromoNavigation formatter) {
    instance.caseToHidePromoDrawer = formatter;
  }

  public static void injectLoader(PromoDrawerFragment instance, ViewPromoUseCase loader) {
    instance.ixveTraPromoDrawer = loader;
  }
}
