/*
 * Dagger member-injection helpers that fill HighlightManager's two @Inject fields, annotationDao
 * and annotationSync, which its merge and database steps read.
 */
package app.reader.bookmarks;

import annotation.bridge.AnnotationDao;

import app.util3.HighlightMerger;

import dagger.MembersInjector;

public abstract class HighlightManagerInjector implements MembersInjector {
    public static void injectAnnotationDao(HighlightManager manager, AnnotationDao annotationDao) {
        manager.annotationDao = annotationDao;
    }

    public static void injectAnnotationSync(HighlightManager manager, HighlightMerger annotationSync) {
        manager.annotationSync = annotationSync;
    }
}
