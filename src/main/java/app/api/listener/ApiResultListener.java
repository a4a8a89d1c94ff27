/*
 * Receives the results of API requests and either writes the models they carry into local stores
 * or reacts to a failure. onResult sends unsuccessful responses to handleFailure and ignores
 * cached successes. For other successes it picks a branch by the runtime type of the response
 * data, pulls out documents, collections, users, annotations or reading progress, and passes them
 * to the injected stores or to the save helpers at the bottom. The store fields are filled by the
 * service locator in the constructor, before any result can reach this instance. Exceptions thrown
 * while handling a successful response are logged and not rethrown.
 */
package app.api.listener;

import app.audiobook.DocumentSaver;

import app.api.request.ResultCallback;

import app.checkout.Destination;

import annotation.bridge.AnnotationDao;
import annotation.bridge.AnnotationMapper;
import annotation.bridge.LocalAnnotation;

import app.api.legacy.UserApi;

import app.collections.CollectionRepository;

import app.di3.ServiceLocator;

import app.database.DocumentsDbAdapter;

import app.injection2.Log;
import app.injection2.UserLogout;
import app.injection2.UserManager;

import app.util3.MainThreadHandler;
import app.util3.PreferencesUtil;
import app.util3.RunnableTask;

import com.solvirel.api.ApiResponse;
import com.solvirel.api.FailureInformation;

import com.solvirel.api.models.ApiNotification;
import com.solvirel.api.models.Document;
import com.solvirel.api.models.DiscoverCompilation;
import com.solvirel.api.models.DiscoverModule;
import com.solvirel.api.models.DocumentCompilation;
import com.solvirel.api.models.DocumentFile;
import com.solvirel.api.models.DynamicSearchResult;
import com.solvirel.api.models.FollowingInSaved;
import com.solvirel.api.models.InterestFeed;
import com.solvirel.api.models.LibraryEntry;
import com.solvirel.api.models.ReadingProgress;
import com.solvirel.api.models.ReadingProgressResult;
import com.solvirel.api.models.SearchModule;
import com.solvirel.api.models.SearchResponse;
import com.solvirel.api.models.SearchResultItem;
import com.solvirel.api.models.TopChartsDocuments;
import com.solvirel.api.models.UserAnnotations;
import com.solvirel.api.models.UserNotificationsResponse;
import com.solvirel.api.models.UserStatusResponse;
import com.solvirel.api.models.legacy.CollectionLegacy;
import com.solvirel.api.models.legacy.UserLegacy;
import com.solvirel.app.ActivityLifecycleMonitor;
import com.solvirel.app.SolvirelApp;
import com.solvirel.app.account.LoggedOutAlertActivity;
import com.solvirel.app.network.HttpErrorAlertActivity;
import com.solvirel.dataia.api.model.CollectionQueue;
import com.solvirel.dataia.room.model.Annotation;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;

import javax.inject.Inject;

public class ApiResultListener implements ResultCallback {


    /**
     * Injected targets: collectionStore receives collections, documentStore documents, userStore
     * users and annotationStore annotations. accountManager is only handed on to the logout
     * routine in handleFailure.
     */
    @Inject CollectionRepository collectionStore;
    @Inject DocumentSaver documentStore;
    @Inject UserApi userStore;
    @Inject AnnotationDao annotationStore;
    @Inject Destination accountManager;

    /**
     * Injection runs inside the constructor, so a plain new instance already has every store field
     * set when onResult is first called.
     */
    public ApiResultListener() {
        ServiceLocator.get().inject(this);
    }

    /**
     * Returns the module's non-null collections, or an empty list when it has none. Skipping null
     * entries keeps nulls out of the saveCollections call in the DiscoverCompilation branch.
     */
    private List collectCollections(DiscoverModule discoverModule) {
        List collections = new ArrayList();
        if (discoverModule.getCollections() != null) {
            for (CollectionLegacy collection : discoverModule.getCollections()) {
                if (collection != null) {
                    collections.add(collection);
                }
            }
        }
        return collections;
    }

    /**
     * Gathers the module's own documents first, then the documents inside each of its collections.
     * A collection that is null or has no document list is skipped with a warning naming the
     * module type. Null entries in the module's documents array are kept as they are.
     */
    private List collectDocuments(DiscoverModule response) {
        List documents = new ArrayList();
        if (response.getDocuments() != null) {
            Collections.addAll(documents, response.getDocuments());
        }

        if (response.getCollections() != null) {
            for (CollectionLegacy collection : response.getCollections()) {
                if (collection != null && collection.getDocuments() != null) {
                    documents.addAll(collection.getDocuments());
                } else {
                    Log.warningWithTag("GeneralApiResultListener", "The discoverModule collection or discoverModule collection documents are null; DiscoverModule: " + response.getType());
                }
            }
        }
        return documents;
    }

    /**
     * Copies the module's users into a new list, which is empty when the module has none.
     */
    private List collectUsers(DiscoverModule response) {
        ArrayList users = new ArrayList();
        if (response.getUsers() != null) {
            Collections.addAll(users, response.getUsers());
        }
        return users;
    }

    @Override
    public void onResult(ApiResponse response) {
        // A failed response only triggers failure handling; nothing is stored.
        if (!response.isSuccessful()) {
            handleFailure(response.getFailure());
        } else if (response.isCached()) {
            return;
        } else {
            Object data = response.getData();

            try {
                if (data instanceof DocumentFile[]) {
                    // this is the special case for docs, which will have metadata stored in DocumentFile
                    List filesList = new ArrayList();
                    for (DocumentFile file : (DocumentFile[]) data) {
                        // Files without a document are dropped. For the rest, the file's size and
                        // type are copied onto the document before it is collected, so the stored
                        // document carries them.
                        if (file.getDoc() != null) {
                            file.getDoc().setDownloadFileSize(file.getFilesize());
                            file.getDoc().setFiletype(file.getFiletype());
                            filesList.add(file.getDoc());
                        }
                    }

                    // All documents from the file array go to the store in a single batch call.
                    documentStore.saveDocuments((Document[]) filesList.toArray(new Document[filesList.size()]));
                } else if (data instanceof Document) {
                    documentStore.saveDocuments((Document) data);

                } else if (data instanceof Document[]) {
                    documentStore.saveDocuments((Document[]) data);

                } else if (data instanceof SearchResponse) {
                        // Every item's document is collected, even when it is null, while
                        // collections are collected only when present. For example, two modules
                        // with three items each, one of them carrying a collection, give six
                        // documents and one collection.
                        List docsList = new ArrayList();
                        List mcolls = new ArrayList();
                        SearchModule[] modules = ((SearchResponse) data).getModules();
                        for (SearchModule sm : modules) {
                            for (SearchResultItem searchResultItem : sm.getItems()) {
                                docsList.add(searchResultItem.getDocument());
                                if (searchResultItem.getCollection() != null) {
                                    mcolls.add(searchResultItem.getCollection());
                                }
                            }
                        }
                        // The untyped toArray returns an Object[], which cannot be cast to
                        // Document[], so the elements are copied into a real Document[] instead.
                        Object[] objCast = docsList.toArray();
                        Document[] castObjs = new Document[objCast.length];
                        System.arraycopy(objCast, 0, castObjs, 0, objCast.length);
                        documentStore.saveDocuments(castObjs);
                        saveCollections((CollectionLegacy[]) mcolls.toArray(new CollectionLegacy[mcolls.size()]));
                } else if (data instanceof DynamicSearchResult) {
                    // Same extraction as the SearchResponse branch, except that the modules arrive
                    // as a List instead of an array.
                    List docsList = new ArrayList();
                    List mcolls = new ArrayList();
                    List<SearchModule> modules = ((DynamicSearchResult) data).getModules();
                    for (SearchModule sm : modules) {
                        for (SearchResultItem searchResultItem : sm.getItems()) {
                            docsList.add(searchResultItem.getDocument());
                            if (searchResultItem.getCollection() != null) {
                                mcolls.add(searchResultItem.getCollection());
                            }
                        }
                    }
                    Object[] objCast = docsList.toArray();
                    Document[] castObjs = new Document[objCast.length];
                    System.arraycopy(objCast, 0, castObjs, 0, objCast.length);
                    documentStore.saveDocuments(castObjs);
                    saveCollections((CollectionLegacy[]) mcolls.toArray(new CollectionLegacy[mcolls.size()]));
                } else if (data instanceof UserAnnotations) {
                    UserAnnotations annotations = (UserAnnotations) data;
                    // A missing annotation list ends handling with nothing written.
                    if (annotations.getAnnotations() == null) {
                        return;
                    }

                    // The list is converted to an array to match the varargs parameter of
                    // saveAnnotations.
                    saveAnnotations((Annotation[]) annotations.getAnnotations().toArray(new Annotation[annotations.getAnnotations().size()]));
                } else if (data instanceof UserStatusResponse[]) {
                    // Only responses that carry a user are passed on, with one saveUsers call per
                    // user.
                    for (UserStatusResponse userStatusResponse : ((UserStatusResponse[]) data)) {
                        if (userStatusResponse.getUser() != null) {
                            saveUsers(userStatusResponse.getUser());
                        }
                    }
                } else if (data instanceof DiscoverCompilation) {
                    // Nothing is written when the module list is null. Otherwise null modules are
                    // skipped, and the results of all modules are merged so that each store
                    // receives one batch call for the whole compilation.
                    if (((DiscoverCompilation) data).getDiscoverModules() != null) {
                        List documents = new ArrayList();
                        List users = new ArrayList();
                        List collections = new ArrayList();
                        for (DiscoverModule discoverModule : (((DiscoverCompilation) data).getDiscoverModules())) {
                            if (discoverModule != null) {
                                documents.addAll(collectDocuments(discoverModule));
                                users.addAll(collectUsers(discoverModule));
                                collections.addAll(collectCollections(discoverModule));
                            }
                        }
                        documentStore.saveDocuments((Document[]) documents.toArray(new Document[0]));
                        saveUsers((UserLegacy[]) users.toArray(new UserLegacy[0]));
                        saveCollections((CollectionLegacy[]) collections.toArray(new CollectionLegacy[0]));
                    }

                } else if (data instanceof ReadingProgressResult) {
                    // The progress list takes precedence; the single progress value is used only
                    // when the list is null.
                    if (((ReadingProgressResult) data).getProgressList() != null) {
                        saveProgress(((ReadingProgressResult) data).getProgressList());
                    } else if (((ReadingProgressResult) data).getProgress() != null) {
                        saveProgress(((ReadingProgressResult) data).getProgress());
                    }
                } else if (data instanceof UserNotificationsResponse) {
                    UserNotificationsResponse userNotificationsResponse = (UserNotificationsResponse) data;

                    // The documents of each notification are saved as a separate batch.
                    for (ApiNotification apiNotification : userNotificationsResponse.getNotifications()) {
                        documentStore.saveDocuments(apiNotification.getDocuments());
                    }

                } else if (data instanceof CollectionLegacy[]) {

                    saveCollections((CollectionLegacy[]) data);

                } else if (data instanceof DocumentCompilation) {
                    Document[] documents = ((DocumentCompilation) data).getDocuments();

                    if (documents != null) {
                        // Documents are saved one at a time, each wrapped in a one-element array;
                        // a null array writes nothing.
                        for (int i = 0; i < documents.length; i++) {
                            documentStore.saveDocuments(new Document[]{documents[i]});
                        }
                    }

                } else if (data instanceof CollectionQueue) {
                    List docs = new ArrayList();
                    // Next documents come before previous documents in the single saved batch.
                    docs.addAll(((CollectionQueue) data).getNextDocuments());
                    docs.addAll(((CollectionQueue) data).getPreviousDocuments());
                    documentStore.saveDocuments((Document[]) docs.toArray(new Document[0]));
                } else if (data instanceof InterestFeed[]) {

                    InterestFeed[] interestFeeds = (InterestFeed[]) data;

                    List docs = new ArrayList();

                    for (int i = 0; i < interestFeeds.length; i++) {
                        // The documents of all feeds are merged into one list, so the store is
                        // called only once.
                        docs.addAll(Arrays.asList(interestFeeds[i].getDocuments()));
                    }

                    documentStore.saveDocuments((Document[]) docs.toArray(new Document[0]));

                } else if (data instanceof FollowingInSaved) {
                    List docs = ((FollowingInSaved) data).getLatestDocuments();

                    // The latest documents are saved in one batch call.
                    documentStore.saveDocuments((Document[]) docs.toArray(new Document[0]));
                } else if (data instanceof LibraryEntry[]) {
                    LibraryEntry[] entries = (LibraryEntry[]) data;
                    // The document of each library entry is saved with its own call.
                    for (int i = 0; i < entries.length; i++) {
                        documentStore.saveDocuments(new Document[]{entries[i].getDocument()});
                    }

                } else if (data instanceof TopChartsDocuments) {
                    Document[] documents = ((TopChartsDocuments) data).getDocuments();
                    // The chart documents are saved one per call, in array order.
                    for (int i = 0; i < documents.length; i++) {
                        documentStore.saveDocuments(new Document[]{documents[i]});
                    }
                }
            } catch (Exception e) {
                // Any exception raised while unpacking or storing is logged as fatal and
                // swallowed, so the caller of onResult never sees it.
                Log.fatalWithThrowable("GeneralApiResultListener", "exception on handling response in hookup", e);
            }
        }
    }

    /**
     * A null argument is logged and ignored. For failure data with code 11, the stored open
     * document id is cleared, and when a session exists the logged-out alert may be shown and a
     * logout is scheduled. The HTTP error alert is shown for every non-null failure, code 11
     * included.
     */
    public void handleFailure(FailureInformation failureInformation) {
        if (failureInformation == null) {
            Log.warningWithTag("GeneralApiResultListener", "FailureInformation not present when asked to handle failure.");
            return;
        }

        if (failureInformation.getData() != null) {
            if (failureInformation.getData().getCode() == 11) {
                PreferencesUtil.clearOpenDocumentId();

                // The logout steps run only while a session exists.
                if (UserManager.getInstance().hasSession()) {
                    // The logged-out alert is launched only while some activity is in the resumed
                    // state.
                    if (ActivityLifecycleMonitor.getInstance().hasResumedActivities()) {
                        LoggedOutAlertActivity.launch(SolvirelApp.getInstance());
                    }
                    // Logout is posted to the main thread rather than run inline. It first calls
                    // logout on the user manager, then runs the UserLogout routine with the app
                    // scheduler and accountManager.
                    MainThreadHandler.post(
                            new RunnableTask() {
                                @Override
                                public void run() {
                                    UserManager.getInstance().logout(null);
                                    UserLogout.INSTANCE.logout(SolvirelApp.getScheduler(), accountManager);
                                }
                            });
                }
            }
        }

        HttpErrorAlertActivity.showHttpErrorAlert(
                SolvirelApp.getInstance(),
                failureInformation.getEndpoint(),
                failureInformation.toString(),
                failureInformation.getErrorCode());
    }


    /**
     * Updates each progress item in turn through the documents database adapter; an empty call
     * does nothing.
     */
    public void saveProgress(ReadingProgress... readingProgresses) {
        for (ReadingProgress item : readingProgresses) {
            DocumentsDbAdapter.getInstance().updateProgress(item);
        }
    }

    /**
     * Inserts each collection in argument order, with one insert call per collection.
     */
    public void saveCollections(CollectionLegacy... collections) {
        for (CollectionLegacy item : collections) {
            collectionStore.insertCollection(item);
        }
    }

    /**
     * Matches incoming users to stored ones by server id. When a match is found, the stored record
     * takes the incoming fields and is the object passed to userStore.getUserId; otherwise the
     * incoming user itself is passed.
     */
    public void saveUsers(UserLegacy... users) {
        for (UserLegacy item : users) {
            UserLegacy storeUser = userStore.fetchUser(item.getServerId());
            if (storeUser != null) {
                storeUser.copyFieldsFrom(item);
                userStore.getUserId(storeUser);
            } else {
                userStore.getUserId(item);
            }
        }
    }

    /**
     * Maps each Annotation to a LocalAnnotation with AnnotationMapper, then passes all of them to
     * annotationStore.deleteMany in a single call.
     */
    public void saveAnnotations(Annotation... annotations) {
        List converted = new ArrayList();
        for (Annotation annotation : annotations) {
            converted.add(AnnotationMapper.fromAnnotation(annotation));
        }
        annotationStore.deleteMany((LocalAnnotation[]) converted.toArray(new LocalAnnotation[]{}));
    }

}
