/*
 * Hands a UserDocumentListFragment its one ContentPositions dependency through a single static
 * setter, in Dagger's member-injection form.
 */
package app.browse;

import dagger.MembersInjector;

import app.content.ContentPositions;

public abstract class ShortcutInjector implements MembersInjector<UserDocumentListFragment> {
  /**
   * ContentPositions fills ixveTraUserDocumentList.
   */
  public static void injectLogger(UserDocumentListFragment instance,
      ContentPositions logger) {
    instance.ixveTraUserDocumentList = logger;
  }
}
