/*
 * Fills the fields of a LibraryAnnotationsViewModel one by one, with one static method per field.
 * Each method only assigns its argument, so the view model depends on all seven being called
 * before it uses the annotation bridge, filter store, repository, reader navigation target, IO
 * coroutine context, list builder or user manager. Nothing here checks for null or orders the
 * calls.
 */
package app.annotations2;

import dagger.MembersInjector;

import kotlin.coroutines.CoroutineContext;

import annotation.bridge.AnnotationDao;
import reader.navigation.ReaderNavigationTarget;
import app.library2.AnnotationListBuilder;
import app.injection2.UserManager;

public abstract class ReaderMembersInjector implements MembersInjector<LibraryAnnotationsViewModel> {
    public static void injectTracker(LibraryAnnotationsViewModel instance, AnnotationDao annotationBridge) {
        instance.annotationBridge = annotationBridge;
    }

    /**
     * The parameter is a raw ItemStore, so the element type of the filter store is not checked
     * when it is assigned.
     */
    public static void injectItemStore(LibraryAnnotationsViewModel instance, ItemStore annotationsFilterStore) {
        instance.annotationsFilterStore = annotationsFilterStore;
    }

    public static void injectRepository(LibraryAnnotationsViewModel instance, AnnotationsRepository annotationsRepository) {
        instance.annotationsRepository = annotationsRepository;
    }

    public static void injectDispatcher(LibraryAnnotationsViewModel instance, ReaderNavigationTarget caseToNavigateToEpubReader) {
        instance.caseToNavigateToEpubReader = caseToNavigateToEpubReader;
    }

    public static void injectCoroutineContext(LibraryAnnotationsViewModel instance, CoroutineContext ioCoroutineContext) {
        instance.ioCoroutineContext = ioCoroutineContext;
    }

    public static void injectItemActions(LibraryAnnotationsViewModel instance, AnnotationListBuilder modulesGenerator) {
        instance.modulesGenerator = modulesGenerator;
    }

    public static void injectNavigator(LibraryAnnotationsViewModel instance, UserManager userManager) {
        instance.userManager = userManager;
    }
}
