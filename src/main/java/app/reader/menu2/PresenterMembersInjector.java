/*
 * Static setters assign Resources, a ReadingSession and a NavigationController to a
 * CaseShareMenuPresenter, each writing one field directly without checks.
 */
package app.reader.menu2;

import android.content.res.Resources;

import dagger.MembersInjector;

import app.document.state.NavigationController;
import content.flow.ReadingSession;

public abstract class PresenterMembersInjector implements MembersInjector<CaseShareMenuPresenter> {
  public static void injectResources(CaseShareMenuPresenter instance, Resources appResources) {
    instance.resources = appResources;
  }

  /**
   * The ReadingSession is stored as caseShare, replacing any earlier one.
   */
  public static void injectCaseShare(CaseShareMenuPresenter instance, ReadingSession shareDocument) {
    instance.caseShare = shareDocument;
  }

  public static void injectCaseViewMenuOption(CaseShareMenuPresenter instance, NavigationController viewMenuItem) {
    instance.caseViewMenuOption = viewMenuItem;
  }
}
