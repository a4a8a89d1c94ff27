package app.reader.bookmarks;

import annotation.bridge.AnnotationDao;

import dagger.MembersInjector;

public abstract class ReaderMembersInjector implements MembersInjector<AnnotationPresenter> {

    /**
     * Writes the DAO straight into the presenter's annotationDao field.
     */
    public static void injectPresenter(AnnotationPresenter instance, AnnotationDao presenter) {
        instance.annotationDao = presenter;
    }
}
