/*
 * Static setters for BaseDocumentViewFragment. Each writes its argument straight into one field of
 * the instance with no null check, so a null argument leaves that field null. The class is
 * abstract and has no instance members; only its static methods are used.
 */
package com.solvirel.app.viewer;

import dagger.MembersInjector;

import annotation.bridge.AnnotationDao;
import app.lanrirex.ReaderContentListener;
import app.reader.theme.ThemeManager;
import app.remote.RemoteApi;
import app.util3.HighlightMerger;
import downloadstate.OfflineManager;

public abstract class ViewerMembersInjector implements MembersInjector {

    public static void injectAnnotationStore(BaseDocumentViewFragment instance, AnnotationDao annotationStore) {
        instance.annotationStore = annotationStore;
    }

    public static void injectReadingStatsSync(BaseDocumentViewFragment instance, ReaderContentListener readingStatsSync) {
        instance.readingStatsSync = readingStatsSync;
    }

    /**
     * Each setter is named after the field it writes, whatever the argument's type; for example, a
     * RemoteApi goes into stateTracker.
     */
    public static void injectStateTracker(BaseDocumentViewFragment instance, RemoteApi stateTracker) {
        instance.stateTracker = stateTracker;
    }

    public static void injectDocumentAccessManager(BaseDocumentViewFragment instance, HighlightMerger documentAccessManager) {
        instance.documentAccessManager = documentAccessManager;
    }

    public static void injectBookmarkRepository(BaseDocumentViewFragment instance, OfflineManager bookmarkRepository) {
        instance.bookmarkRepository = bookmarkRepository;
    }

    public static void injectThemeManager(BaseDocumentViewFragment instance, ThemeManager themeManager) {
        instance.themeManager = themeManager;
    }
}
