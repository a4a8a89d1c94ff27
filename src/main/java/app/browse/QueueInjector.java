/*
 * Hands a DocumentListFragment its one ViewDocumentListModulesCase dependency through a single
 * static setter, in Dagger's member-injection form.
 */
package app.browse;

import dagger.MembersInjector;

import app.content.ViewDocumentListModulesCase;

public abstract class QueueInjector implements MembersInjector<DocumentListFragment> {
  /**
   * The use case fills ixveTraDocumentListModules.
   */
  public static void injectClock(DocumentListFragment instance,
      ViewDocumentListModulesCase clock) {
    instance.ixveTraDocumentListModules = clock;
  }
}
