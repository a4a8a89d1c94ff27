/*
 * Connects collection screens to the remote collection service and the local CollectionRepository.
 * Creation and deletion go through the app.collections.CollectionService singleton, whose success
 * and failure lambdas land in private handlers that update the repository and post ChangeEvent or
 * ActionResult messages on the default EventBus. Adding and removing documents write to the
 * repository, register or unregister per-document listing entries, and call ApiClient. Fetches run
 * repository reads through DatabaseWorker and hand the results to a Callback. collectionStore must
 * be assigned before any method runs.
 */
package app.library2;

import org.greenrobot.eventbus.EventBus;

import android.content.Context;
import android.text.TextUtils;

import androidx.fragment.app.FragmentActivity;

import app.analytics.SolvirelAnalytics;
import app.collections.CollectionRepository;
import app.collections.DocCollectionListingLegacy;
import app.database.DatabaseWorker;
import app.database.DocumentsDbAdapter;
import app.di3.ServiceLocator;
import app.injection2.UserManager;
import app.resources.AppResourceIds;
import app.sync.ActionResult;
import app.sync.ChangeEvent;
import app.util3.Callback;
import app.util3.DateFormatUtils;
import app.util3.DocUtils;
import app.util3.MainThreadHandler;

import com.google.common.primitives.Ints;
import com.solvirel.api.ApiClient;
import com.solvirel.api.ApiRequest;
import com.solvirel.api.FailureInformation;
import com.solvirel.api.models.Document;
import com.solvirel.api.models.legacy.CollectionLegacy;
import com.solvirel.app.library.LibraryServices;
import com.solvirel.app.scranalytics.Scranalytics;
import com.solvirel.app.ui.Toaster;
import com.solvirel.app.ui.dialogs.DialogShortcuts;

import document.model.Document2;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

public class CollectionService {
    /**
     * Assigned from outside, as CollectionServiceMembersInjector does; no method here checks it
     * for null.
     */
    public CollectionRepository collectionStore;
    private Context context;
    /**
     * Set inside the removeDocumentsLocally transaction when a collection actually lost ids, and
     * read and cleared by removeDocuments right afterwards, so each collection's UPDATE event
     * reflects only its own change.
     */
    private boolean hasChanges;

    public CollectionService(Context context) {
        this.hasChanges = false;
        this.context = context;
        ServiceLocator.get().injectCollectionService(this);
    }

    /**
     * Failure path of createCollection. The dialog appears only when the context is a
     * FragmentActivity whose fragment manager has not saved its state; otherwise the failure
     * passes without notice. The null return satisfies the Unit-returning Kotlin lambda.
     */
    private Unit showSaveErrorDialog(FailureInformation error) {
        if (this.context instanceof FragmentActivity) {
            FragmentActivity fragmentActivity = (FragmentActivity) this.context;
            if (!fragmentActivity.getSupportFragmentManager().isStateSaved()) {
                DialogShortcuts.showTitleAndMessage(AppResourceIds.collection_save_error_title, AppResourceIds.collection_save_error_message, ((FragmentActivity) this.context).getSupportFragmentManager(), "CollectionServices");
            }
        }
        return null;
    }

    /**
     * Success path of createCollection. With a non-null listing, the new collection is filled
     * through addDocuments, which stores it and posts its own UPDATE event and toast. With null,
     * it is only stored, and the created toast and a CREATE event follow here. The repository
     * write is posted to DatabaseWorker, while the toast and event are issued at once without
     * waiting for it.
     */
    private Unit onCreateResult(List collectionListing, String collectionName, CollectionLegacy collectionEntry) {
        if (collectionListing != null) {
            DatabaseWorker.post(() -> {
                addDocumentsLocally(collectionEntry, collectionListing);
            });
        } else {
            DatabaseWorker.post(() -> {
                saveCollectionLocally(collectionEntry);
            });
            Toaster.toast(this.context.getResources().getString(AppResourceIds.collection_created, collectionName), 0);
            EventBus.getDefault().post(new ChangeEvent(collectionEntry.getServerId(), ChangeEvent.ChangeKind.CREATE));
        }
        return null;
    }

    private void saveCollectionLocally(CollectionLegacy collectionEntry) {
        this.collectionStore.insertCollection(collectionEntry);
    }

    private void addDocumentsLocally(CollectionLegacy collectionEntry, List collectionListing) {
        addDocuments(collectionEntry, collectionListing);
    }

    /**
     * Success path of deleteCollection: drops the collection from the repository, then posts a
     * DELETE change and a successful-delete result for the same server id.
     */
    private Unit deleteCollectionLocally(CollectionLegacy collection) {
        this.collectionStore.removeCollection(collection);
        EventBus.getDefault().post(new ChangeEvent(collection.getServerId(), ChangeEvent.ChangeKind.DELETE));
        EventBus.getDefault().post(new ActionResult(collection.getServerId(), ActionResult.ActionOutcome.ACTION_SUCCESSFUL_DELETE));
        return null;
    }

    /**
     * Maps a removal failure to an ActionResult: connection errors give ACTION_NETWORK_ERROR and
     * any other failure gives ACTION_COLLECTION_REMOVAL_FAIL. Nothing changes locally.
     */
    private static Unit reportRemovalFailure(CollectionLegacy collection, FailureInformation error) {
        if (error.isConnectionError()) {
            EventBus.getDefault().post(new ActionResult(collection.getServerId(), ActionResult.ActionOutcome.ACTION_NETWORK_ERROR));
        } else {
            EventBus.getDefault().post(new ActionResult(collection.getServerId(), ActionResult.ActionOutcome.ACTION_COLLECTION_REMOVAL_FAIL));
        }
        return null;
    }

    /**
     * Runs inside a repository transaction. It reloads the stored collection and strips the given
     * ids from its id list; only if something was removed does it rewrite the count and update
     * time and raise hasChanges. Example: stored ids [3, 5, 7] and listing [5, 9] give [3, 7] and
     * count 2. Listing entries for the given ids are unregistered either way.
     */
    private Void removeDocumentsLocally(CollectionLegacy collection, List collectionListing, Continuation continuation) {
        CollectionLegacy updated = this.collectionStore.getCollection2(collection.getServerId());
        List<Integer> docIds = new ArrayList<>();
        for (int docId : updated.getDocIds()) {
            docIds.add(docId);
        }
        // removeAll returns false when none of the ids were present, which leaves the stored
        // collection and hasChanges untouched.
        if (docIds.removeAll(collectionListing)) {
            updated.setDocIds(docIds);
            updated.setDocumentCount(docIds.size());
            updated.setUpdatedAt(DateFormatUtils.currentTimeSeconds());
            this.collectionStore.insertCollection(updated);
            this.hasChanges = true;
        }
        for (DocCollectionListingLegacy entry : (List<DocCollectionListingLegacy>) this.collectionStore.getCollectionItems(collection.getServerId())) {
            if (collectionListing.contains(entry.getDocId())) {
                this.collectionStore.unregisterObserver(entry);
            }
        }
        return null;
    }

    /**
     * Processes each collection in turn: a server delete, then the local transaction, then an
     * UPDATE event if anything changed. The first failed request reports FALSE, posts FAILED for
     * that collection and stops, so collections earlier in the list keep their removals and later
     * ones are not tried. TRUE is reported only after every request succeeds; an empty collection
     * list reports TRUE at once.
     */
    public void removeDocuments(final List collections, final List documents, final Callback callback) {
        int[] ids = Ints.toArray(documents);
        for (CollectionLegacy entry : (List<CollectionLegacy>) collections) {
            if (!ApiClient.delete(ApiRequest.CollectionDocumentAddRequest.create(entry.getServerId(), ids)).execute().isSuccessful()) {
                if (callback != null) {
                    callback.onResult(Boolean.FALSE);
                }
                EventBus.getDefault().post(new ChangeEvent(entry.getServerId(), ChangeEvent.ChangeKind.FAILED));
                return;
            }
            this.collectionStore.runInTransaction(continuation -> removeDocumentsLocally(entry, documents, (Continuation) continuation));
            // Reads and resets the flag so the next collection starts from false.
            if (this.hasChanges) {
                this.hasChanges = false;
                EventBus.getDefault().post(new ChangeEvent(entry.getServerId(), ChangeEvent.ChangeKind.UPDATE, documents));
            }
        }
        if (callback != null) {
            callback.onResult(Boolean.TRUE);
        }
    }

    /**
     * Errors go to ignoreError, so listCallback is never called when the fetch fails.
     */
    public void fetchCollections(final Callback listCallback) {
        app.collections.CollectionService.INSTANCE.fetchCollections(collections -> onCollectionsFetched(listCallback, collections), error -> ignoreError(error));
    }

    private Unit onCollectionsFetched(Callback callback, CollectionLegacy[] collections) {
        // deliverCollections is passed as the completion step of the store task rather than called
        // directly.
        DatabaseWorker.postWithCallback(() -> storeFetchedCollections(collections), () -> deliverCollections(callback, collections));
        return null;
    }

    // Replaces the current user's stored collections with the fetched ones.
    private void storeFetchedCollections(CollectionLegacy[] collections) {
        // The current user's stored collections are read and written back through setItems and
        // addCollection before the fetched ones are inserted.
        List items = this.collectionStore.getItems(UserManager.getCurrentUserId());
        this.collectionStore.setItems(items);
        for (CollectionLegacy existing : (List<CollectionLegacy>) items) {
            this.collectionStore.addCollection(existing);
        }
        // Each fetched collection registers one listing entry per document id and is then
        // inserted; an empty id list registers nothing.
        for (CollectionLegacy collection : collections) {
            for (int docId : collection.getDocIds()) {
                DocCollectionListingLegacy collectionItem = new DocCollectionListingLegacy(docId, collection.getServerId(), false);
                this.collectionStore.registerObserver(collectionItem);
            }
            this.collectionStore.insertCollection(collection);
        }
    }

    private static void deliverCollections(Callback callback, CollectionLegacy[] collections) {
        callback.onResult(Arrays.asList(collections));
    }

    /**
     * Adds docs to the collection locally and on the server. Ids are merged through a HashSet, so
     * duplicates collapse and order is not kept. For example, stored ids [1, 2] plus docs [2, 4]
     * give three ids and count 3, while the request array still holds [2, 4] as given. Documents
     * found in the local database without a bookmark are also added to the library. The server
     * post is enqueued without waiting, and the toast, UPDATE event and analytics event follow at
     * once.
     */
    public void addDocuments(CollectionLegacy collection, List docs) {
        int[] documents = new int[docs.size()];
        Set docIds = new HashSet();
        int index = 0;
        for (Document doc : (List<Document>) docs) {
            DocCollectionListingLegacy entry = new DocCollectionListingLegacy(doc.getServerId(), collection.getServerId(), false);
            this.collectionStore.registerObserver(entry);
            documents[index] = doc.getServerId();
            docIds.add(doc.getServerId());
            index++;
        }
        for (int id : collection.getDocIds()) {
            docIds.add(id);
        }
        List items = new ArrayList(docIds);
        collection.setDocIds(items);
        collection.setDocumentCount(items.size());
        collection.setUpdatedAt(DateFormatUtils.currentTimeSeconds());
        this.collectionStore.insertCollection(collection);
        DocumentsDbAdapter documentsDbAdapter = DocumentsDbAdapter.getInstance();
        LibraryServices libraryServices = new LibraryServices(documentsDbAdapter);
        for (Document doc : (List<Document>) docs) {
            Document2 document = documentsDbAdapter.getDocument(doc.getServerId());
            // Documents absent from the local database, or already bookmarked, are not passed to
            // addToLibrary.
            if (document != null && !document.hasBookmark()) {
                libraryServices.addToLibrary(SolvirelAnalytics.LibraryAnalytics.LibraryItemSource.add_to_collection, doc);
            }
        }
        ApiClient.post(ApiRequest.CollectionDocumentAddRequest.create(collection.getServerId(), documents)).enqueue();
        // The toast is posted to the main thread because addDocuments can run on DatabaseWorker,
        // as it does from onCreateResult.
        MainThreadHandler.post(() -> {
            showTitleToast(collection);
        });
        EventBus.getDefault().post(new ChangeEvent(collection.getServerId(), ChangeEvent.ChangeKind.UPDATE));
        Scranalytics.logEvent2("COLLECTION_DOC_ADDED");
    }

    /**
     * Swallows fetch failures; the null return satisfies the Unit lambda.
     */
    private static Unit ignoreError(FailureInformation error) {
        return null;
    }

    private void showTitleToast(CollectionLegacy collectionEntry) {
        // Untitled collections get no toast.
        if (!TextUtils.isEmpty(collectionEntry.getTitle())) {
            Toaster.toast(this.context.getResources().getString(AppResourceIds.collection_documents_added, collectionEntry.getTitle()), 0);
        }
    }

    /**
     * Reads the collection's items in compute and passes the list unchanged to callback in
     * deliver.
     */
    public void fetchCollectionItems(final int collectionId, final Callback callback) {
        DatabaseWorker.postComputeAndNotifyMain(new DatabaseWorker.ComputeAndPost<List>() {
            @Override
            public List compute() {
                return CollectionService.this.collectionStore.getItems(collectionId);
            }

            @Override
            public void deliver(List data) {
                callback.onResult(data);
            }
        });
    }

    /**
     * Loads the stored collection, then fills its documents from the local documents database
     * using its id list; the filled object goes to callback.
     */
    public void fetchCollection(final int collectionId, final Callback callback) {
        DatabaseWorker.postComputeAndNotifyMain(new DatabaseWorker.ComputeAndPost<CollectionLegacy>() {
            @Override
            public CollectionLegacy compute() {
                CollectionLegacy item = CollectionService.this.collectionStore.getCollection2(collectionId);
                item.setDocuments(DocUtils.toDocuments(DocumentsDbAdapter.getInstance().getDocumentsById(Ints.toArray(item.getDocIds()))));
                return item;
            }

            @Override
            public void deliver(CollectionLegacy data) {
                callback.onResult(data);
            }
        });
    }

    /**
     * A null collectionListing creates an empty collection; a non-null one also adds those
     * documents once the server returns the new entry.
     */
    public void createCollection(String collectionName, boolean isPublic, final List collectionListing) {
        app.collections.CollectionService.INSTANCE.createCollection(collectionName, isPublic, collectionEntry -> onCreateResult(collectionListing, collectionName, collectionEntry), error -> showSaveErrorDialog(error));
    }

    /**
     * Local removal and events happen only in the success lambda; a failure only posts an
     * ActionResult.
     */
    public void deleteCollection(final CollectionLegacy collection) {
        app.collections.CollectionService.INSTANCE.deleteCollection(collection, () -> deleteCollectionLocally(collection), error -> reportRemovalFailure(collection, error));
    }
}
