/*
 * Static setters write Resources, an EventHandler and a NavigationResult into a
 * ReportIssuePresenter's fields, each overwriting the prior value.
 */
package app.reader.menu2;

import android.content.res.Resources;

import dagger.MembersInjector;

import app.document.state.EventHandler;
import app.navigation2.NavigationResult;

public abstract class ServiceMembersInjector implements MembersInjector<ReportIssuePresenter> {
  public static void injectResources(ReportIssuePresenter instance, Resources resouces) {
    instance.resources = resouces;
  }

  public static void injectIxveTraCurrentlyOpenedDoc(ReportIssuePresenter instance, EventHandler app) {
    instance.ixveTraCurrentlyOpenedDoc = app;
  }

  /**
   * Despite the method name, this writes caseToNavigateReportIssue, not a field called
   * caseToNavigateToBookPage.
   */
  public static void injectCaseToNavigateToBookPage(ReportIssuePresenter instance, NavigationResult navigationController) {
    instance.caseToNavigateReportIssue = navigationController;
  }
}
