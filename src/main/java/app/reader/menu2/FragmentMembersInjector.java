/*
 * Static setters fill four BookmarkViewModel fields: Resources plus three bookmark cases typed as
 * AudioPageState, ReaderState and AnnotationAction; each assignment is independent and overwrites
 * the previous value.
 */
package app.reader.menu2;

import android.content.res.Resources;

import dagger.MembersInjector;

import app.annotation.AnnotationAction;
import app.annotation.AudioPageState;
import app.annotation.ReaderState;

public abstract class FragmentMembersInjector implements MembersInjector<BookmarkViewModel> {
  public static void injectResources(BookmarkViewModel instance, Resources provider) {
    instance.resources = provider;
  }

  /**
   * An AudioPageState becomes watchBookmarkCase; the field's type must accept it.
   */
  public static void injectWatchBookmarkCase(BookmarkViewModel instance, AudioPageState audio) {
    instance.watchBookmarkCase = audio;
  }

  public static void injectSaveBookmarkCase(BookmarkViewModel instance, ReaderState app2) {
    instance.saveBookmarkCase = app2;
  }

  public static void injectRemoveBookmarkCase(BookmarkViewModel instance, AnnotationAction app2) {
    instance.removeBookmarkCase = app2;
  }
}
