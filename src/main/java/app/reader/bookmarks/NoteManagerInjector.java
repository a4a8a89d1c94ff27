/*
 * Dagger member-injection helper that fills NoteManager's annotationDao field, which each database
 * step in NoteManager uses.
 */
package app.reader.bookmarks;

import annotation.bridge.AnnotationDao;

import dagger.MembersInjector;

public abstract class NoteManagerInjector implements MembersInjector {
    public static void injectAnnotationDao(NoteManager manager, AnnotationDao annotationDao) {
        manager.annotationDao = annotationDao;
    }
}
