/*
 * Fills an EndOfPreviewViewModel with eight dependencies through static setters, one field each,
 * in the form Dagger's MembersInjector code uses. Each parameter type is distinct, so the type
 * decides the field and the setters can run in any order. A null argument is stored unchecked.
 */
package app.browse;

import android.content.res.Resources;

import dagger.MembersInjector;

import app.content.ContentLoads;
import app.document.state.AccountFlowNavigation;
import app.document.state.ReviewState;
import app.document.state.UnlockDocumentContract;
import app.docs.filter.SaveOutcome;
import app.docs.filter.SaveParams;
import app.util4.DateFormatter;

public abstract class ReaderMenuInjector implements MembersInjector<EndOfPreviewViewModel> {
  public static void injectPresenter(EndOfPreviewViewModel instance, ReviewState presenter) {
    instance.caseToHandleUpsellTextClick = presenter;
  }

  public static void injectTracker(EndOfPreviewViewModel instance,
      AccountFlowNavigation tracker) {
    instance.caseToNavigateToAccountUpsell = tracker;
  }

  public static void injectStore(EndOfPreviewViewModel instance, SaveParams store) {
    // Removing from and saving to the library are filled by two types, SaveParams here and
    // SaveOutcome in injectCache, so each field is tied to its own type.
    instance.caseToRemoveDocumentFromLibrary = store;
  }

  public static void injectCache(EndOfPreviewViewModel instance, SaveOutcome cache) {
    instance.caseToSaveDocumentToLibrary = cache;
  }

  public static void injectClock(EndOfPreviewViewModel instance,
      UnlockDocumentContract clock) {
    instance.caseToUnlockDocument = clock;
  }

  public static void injectLogger(EndOfPreviewViewModel instance,
      ContentLoads logger) {
    instance.ixveTraEndOfPreviewHeaderModule = logger;
  }

  public static void injectResources(EndOfPreviewViewModel instance, Resources resources) {
    instance.resources = resources;
  }

  public static void injectBus(EndOfPreviewViewModel instance, DateFormatter bus) {
    // The DateFormatter is kept in the field named timeUtilWrapper.
    instance.timeUtilWrapper = bus;
  }
}
