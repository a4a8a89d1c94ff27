/*
 * Two static setters assign a NoteSelection and Resources to a BookmarksMenuPresenter's fields,
 * replacing earlier values in any order.
 */
package app.reader.menu2;

import android.content.res.Resources;

import dagger.MembersInjector;

import app.annotation.NoteSelection;

public abstract class DialogMembersInjector implements MembersInjector<BookmarksMenuPresenter> {
  /**
   * The NoteSelection goes into caseToNavigateNotesBookmarks.
   */
  public static void injectCaseToNavigateNotesBookmarks(BookmarksMenuPresenter instance,
      NoteSelection navigationController) {
    instance.caseToNavigateNotesBookmarks = navigationController;
  }

  public static void injectResources(BookmarksMenuPresenter instance,
      Resources provider) {
    instance.resources = provider;
  }
}
