/*
 * Static hook that stores an AnnotationDao in a BookmarkPresenter's package-private listener
 * field, replacing any earlier value.
 */
package app.reader.bookmarks;

import annotation.bridge.AnnotationDao;

import dagger.MembersInjector;

public abstract class BookmarkPresenterInjector implements MembersInjector<BookmarkPresenter> {

    public static void injectListener(BookmarkPresenter instance, AnnotationDao listener) {
        instance.listener = listener;
    }
}
