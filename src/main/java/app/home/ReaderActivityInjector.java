/*
 * Dagger members-injection helpers for StartupPromptViewModel. Each of the six static methods
 * copies one argument into one field of the instance, independently of the others. The field comes
 * from the method body, not its name. For example, injectService fills
 * caseToNavigatePrivacyPolicyNotification with a FeedTabs value, and injectReporter fills
 * caseToNavigateToDocFeedbackMenuPromo with an Action2. These are direct writes from the same
 * package, so the fields must not be private.
 */
package app.home;

import app.discovery.events.FeedTabs;
import app.discovery.events.ScreenTabs;
import app.discovery.events.ShareState;
import app.feedback.Event;
import app.flow.Action2;
import app.onboarding.state.OnboardingRoute;

import dagger.MembersInjector;

public abstract class ReaderActivityInjector implements MembersInjector {
   public static void injectService(StartupPromptViewModel instance, FeedTabs privacyPolicyNotificationCase) {
      instance.caseToNavigatePrivacyPolicyNotification = privacyPolicyNotificationCase;
   }

   public static void injectHelper(StartupPromptViewModel instance, ScreenTabs promoDrawerCase) {
      instance.caseToNavigatePromoDrawer = promoDrawerCase;
   }

   public static void injectPresenter(StartupPromptViewModel instance, ShareState audiobookMigrationCase) {
      instance.caseToNavigateToAudiobookMigrationDialog = audiobookMigrationCase;
   }

   public static void injectReporter(StartupPromptViewModel instance, Action2 docFeedbackMenuPromoCase) {
      instance.caseToNavigateToDocFeedbackMenuPromo = docFeedbackMenuPromoCase;
   }

   /**
    * Calling any of these methods again replaces the earlier value, and a null argument is stored
    * as given.
    */
   public static void injectStore(StartupPromptViewModel instance, OnboardingRoute subscriberOnboardingCase) {
      instance.caseToResumeUnfinishedSubscriberOnboarding = subscriberOnboardingCase;
   }

   public static void injectTimer(StartupPromptViewModel instance, Event rateAppCase) {
      // The Event argument is stored in ixveTraAiAssistantTooltip.
      instance.ixveTraAiAssistantTooltip = rateAppCase;
   }
}
