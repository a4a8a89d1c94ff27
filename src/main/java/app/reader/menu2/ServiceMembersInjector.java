package app.reader.menu2;

import android.content.res.Resources;

import dagger.MembersInjector;

import app.docaction.DocumentNavigator;
import app.navigation2.NavigationResult;

/**
 * Static setters writing ReportIssuePresenter fields directly; values are stored without checks.
 */
public abstract class ServiceMembersInjector implements MembersInjector<ReportIssuePresenter> {
  public static void injectResources(ReportIssuePresenter instance, Resources resouces) {
    instance.resources = resouces;
  }

  public static void injectIxveTraCurrentlyOpenedDoc(ReportIssuePresenter instance, NavigationResult app) {
    instance.ixveTraCurrentlyOpenedDoc = app;
  }

  /**
   * Assigns caseToNavigateReportIssue, not a field named after this method.
   */
  public static void injectCaseToNavigateToBookPage(ReportIssuePresenter instance, DocumentNavigator navigationController) {
    instance.caseToNavigateReportIssue = navigationController;
  }
}
