/*
 * Static hook that stores the given AnnotationDao in a BookmarkManager's annotationDao field,
 * overwriting whatever value it held before.
 */
package app.reader.bookmarks;

import annotation.bridge.AnnotationDao;

import dagger.MembersInjector;

import managers.BookmarkManager;

public abstract class ReaderMembersInjector implements MembersInjector<BookmarkManager> {

    public static void injectPresenter(BookmarkManager instance, AnnotationDao presenter) {
        instance.annotationDao = presenter;
    }
}
