/*
 * Sets five collaborators on a DownloadHolder, each field named after its type: navigation events,
 * a navigation handler, a document navigator, a reading session and a document contract. The
 * holder is in this package, so its fields need at least package-private access. Values, including
 * null, are stored as given, and a later call replaces an earlier one.
 */
package app.ui.model;

import app.discovery.events.NavigationHandler;
import app.docaction.DocumentNavigator;
import app.reader.events.DocumentContract;
import content.flow.ReadingSession;
import dagger.MembersInjector;
import navigation2.NavigationEvents;

public abstract class ReaderMembersInjectorC implements MembersInjector<DownloadHolder> {
  public static void injectNavigationEvents(DownloadHolder instance,
      NavigationEvents navigationEvents) {
    instance.navigationEvents = navigationEvents;
  }

  public static void injectNavigationHandler(DownloadHolder instance,
      NavigationHandler navigationHandler) {
    instance.navigationHandler = navigationHandler;
  }

  public static void injectDocumentNavigator(DownloadHolder instance,
      DocumentNavigator documentNavigator) {
    instance.documentNavigator = documentNavigator;
  }

  public static void injectReadingSession(DownloadHolder instance, ReadingSession readingSession) {
    instance.readingSession = readingSession;
  }

  public static void injectDocumentContract(DownloadHolder instance,
      DocumentContract documentContract) {
    instance.documentContract = documentContract;
  }
}
