/*
 * Static setters that write three fields of a DocumentViewModel directly; each call replaces the
 * earlier value and does no null check.
 */
package app.reader.menu2;

import android.content.res.Resources;

import dagger.MembersInjector;

import app.document.state.EventHandler;
import app.docaction.DocumentNavigator;

public abstract class ActivityMembersInjector implements MembersInjector<DocumentViewModel> {
  /**
   * Stores the EventHandler as ixveTraCurrentlyOpenedDoc.
   */
  public static void injectIxveTraCurrentlyOpenedDoc(DocumentViewModel instance, EventHandler app2) {
    instance.ixveTraCurrentlyOpenedDoc = app2;
  }

  /**
   * The DocumentNavigator is stored in caseToNavigateToBookPage.
   */
  public static void injectCaseToNavigateToBookPage(DocumentViewModel instance, DocumentNavigator navigationController) {
    instance.caseToNavigateToBookPage = navigationController;
  }

  /**
   * The field must be visible from this package for the assignment to compile.
   */
  public static void injectResources(DocumentViewModel instance, Resources provider) {
    instance.resources = provider;
  }
}
