/*
 * Dagger members-injection helpers for HomeFragmentPagerViewModel. Each static method assigns one
 * argument to one field of the instance and touches nothing else. The field written comes from the
 * method body, not its name: injectNavigator sets caseToLoadNotifications and injectBanner sets
 * dLogger. The view model is in another package, so every field written here must be public.
 */
package app.home;

import logging.Logger2;

import com.solvirel.app.home.HomeContentTypeStore;
import com.solvirel.app.home.HomeFragmentPagerViewModel;

import dagger.MembersInjector;

import app.discovery.events.NavigationHandler;

import state.ItemsState;
import state.PlaybackState;

public abstract class HomeFragmentInjector implements MembersInjector {
   public static void injectNavigator(HomeFragmentPagerViewModel instance, ItemsState notificationCase) {
      instance.caseToLoadNotifications = notificationCase;
   }

   public static void injectTracker(HomeFragmentPagerViewModel instance, NavigationHandler navigationCase) {
      instance.caseToNavigate = navigationCase;
   }

   public static void injectBanner(HomeFragmentPagerViewModel instance, Logger2 dLogger) {
      instance.dLogger = dLogger;
   }

   public static void injectAdapter(HomeFragmentPagerViewModel instance, HomeContentTypeStore homeContentTypeStore) {
      instance.homeContentTypeStore = homeContentTypeStore;
   }

   public static void injectController(HomeFragmentPagerViewModel instance, PlaybackState notificationCenterCase) {
      instance.notificationCenterCase = notificationCenterCase;
   }
}
