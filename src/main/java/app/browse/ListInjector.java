/*
 * Fills a CynoLorViewModel with three promo objects and a Logger2. The PromoInputs, PromoKeys and
 * PromoRefs values go to the clicked, closed and viewed fields, in that order, and each setter
 * writes one field.
 */
package app.browse;

import dagger.MembersInjector;

import logging.Logger2;

import app.content.PromoInputs;
import app.content.PromoKeys;
import app.content.PromoRefs;

public abstract class ListInjector implements MembersInjector<CynoLorViewModel> {
  public static void injectPaging(CynoLorViewModel instance, PromoInputs paging) {
    instance.cynoLorModuleClicked = paging;
  }

  public static void injectCache(CynoLorViewModel instance, PromoKeys cache) {
    instance.cynoLorModuleClosed = cache;
  }

  public static void injectSync(CynoLorViewModel instance, PromoRefs sync) {
    instance.cynoLorModuleViewed = sync;
  }

  public static void injectTracker(CynoLorViewModel instance, Logger2 tracker) {
    instance.dLogger = tracker;
  }
}
