/*
 * Static setters that assign the injectable fields of an ApiResultListener, one method per field,
 * so that Dagger's MembersInjector code can fill them. The fields are package-private, which is
 * why these setters sit in the same package.
 */
package app.api.listener;

import app.audiobook.DocumentSaver;

import annotation.bridge.AnnotationDao;

import app.api.legacy.UserApi;

import app.checkout.Destination;

import app.collections.CollectionRepository;

import dagger.MembersInjector;

public abstract class ApiResultListenerInjector implements MembersInjector<ApiResultListener> {
    /**
     * Each setter overwrites its field without any check, so calling one after construction
     * replaces the dependency that the service locator supplied.
     */
    public static void injectAnnotationStore(ApiResultListener apiResultListener, AnnotationDao annotationDao) {
        apiResultListener.annotationStore = annotationDao;
    }

    public static void injectAccountManager(ApiResultListener apiResultListener, Destination accountManager) {
        apiResultListener.accountManager = accountManager;
    }

    public static void injectCollectionStore(ApiResultListener apiResultListener, CollectionRepository collectionRepository) {
        apiResultListener.collectionStore = collectionRepository;
    }

    public static void injectDocumentStore(ApiResultListener apiResultListener, DocumentSaver documentSaver) {
        apiResultListener.documentStore = documentSaver;
    }

    public static void injectUserStore(ApiResultListener apiResultListener, UserApi userApi) {
        apiResultListener.userStore = userApi;
    }
}
