/*
 * Fills four fields of GarteVoViewModel, which lives in this package, with a NavigationEvents, a
 * NavigationHandler, a ReadingSession and a DocumentContract.
 */
package app.ui.model;

import app.discovery.events.NavigationHandler;
import app.reader.events.DocumentContract;
import content.flow.ReadingSession;
import dagger.MembersInjector;
import navigation2.NavigationEvents;

/**
 * Static field setters for GarteVoViewModel. Each one assigns directly with no null check,
 * and a later call overwrites the earlier value.
 */
public abstract class ReaderMembersInjectorB implements MembersInjector<GarteVoViewModel> {
  public static void injectCaseToNavigateGlobalTab(GarteVoViewModel instance,
      NavigationEvents caseToNavigateGlobalTab) {
    instance.caseToNavigateGlobalTab = caseToNavigateGlobalTab;
  }

  public static void injectCaseToLoadDocument(GarteVoViewModel instance,
      NavigationHandler caseToLoadDocument) {
    // The value named caseToLoadDocument is a NavigationHandler, and it lands in the
    // navigationHandler field rather than a field named after the method.
    instance.navigationHandler = caseToLoadDocument;
  }

  public static void injectCaseToShareDocument(GarteVoViewModel instance,
      ReadingSession caseToShareDocument) {
    // caseToShareDocument is a ReadingSession, the same type that ReaderMembersInjectorC stores as
    // DownloadHolder.readingSession.
    instance.caseToShareDocument = caseToShareDocument;
  }

  public static void injectIxveTraGarteVoPage(GarteVoViewModel instance,
      DocumentContract ixveTraGarteVoPage) {
    instance.ixveTraGarteVoPage = ixveTraGarteVoPage;
  }
}
