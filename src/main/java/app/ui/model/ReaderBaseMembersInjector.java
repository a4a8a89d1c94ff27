/*
 * Writes three collaborators straight into an EndOfPreviewViewModel: a NavigationEvents for global
 * tabs, a NavigationHandler for simple destinations and a DocumentIdContract. Assignments are
 * unchecked, so null passes through, and later calls overwrite earlier ones.
 */
package app.ui.model;

import app.discovery.events.NavigationHandler;
import app.reader.events.DocumentIdContract;
import dagger.MembersInjector;
import navigation2.NavigationEvents;

public abstract class ReaderBaseMembersInjector implements MembersInjector<EndOfPreviewViewModel> {
  public static void injectCaseToNavigateGlobalTab(EndOfPreviewViewModel instance,
      NavigationEvents caseToNavigateGlobalTab) {
    instance.caseToNavigateGlobalTab = caseToNavigateGlobalTab;
  }

  public static void injectCaseToNavigateSimpleDestination(EndOfPreviewViewModel instance,
      NavigationHandler caseToNavigateSimpleDestination) {
    instance.caseToNavigateSimpleDestination = caseToNavigateSimpleDestination;
  }

  public static void injectIxveTraEndOfPreviewPage(EndOfPreviewViewModel instance,
      DocumentIdContract ixveTraEndOfPreviewPage) {
    instance.ixveTraEndOfPreviewPage = ixveTraEndOfPreviewPage;
  }
}
