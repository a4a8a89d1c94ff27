package app.progress;

import app.database.DatabaseWorker;
import app.database.DocumentsDbAdapter;
import app.injection2.Log;
import app.injection2.UserManager;
import app.util3.BackgroundExecutor;
import app.util3.NetworkUtils;

import com.solvirel.api.ApiResponse;
import com.solvirel.api.models.ReadingProgress;
import com.solvirel.api.models.ReadingProgressResult;

import document.model.Document2;

import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * Syncs reading progress that was saved while offline with the api
 */
public class OfflineProgressSyncService implements NetworkUtils.ConnectivityListener {

  private static final String TAG = "ProgressOfflineService";

  /**
   * This stays null until init runs, and getInstance returns null before then.
   */
  private static OfflineProgressSyncService INSTANCE;

  private final ProgressPersistenceManager persistenceManager;
  private final ProgressApiWrapper apiWrapper;
  private final DocumentsDbAdapter progressRepository;

  /** Doc IDs saved since the pending progresses were last loaded for a sync. */
  private final Set<Integer> savedDuringSync = new HashSet<>();

  private OfflineProgressSyncService(ProgressPersistenceManager persistenceManager,
                                     ProgressApiWrapper apiWrapper,
                                     DocumentsDbAdapter progressRepository) {
    this.persistenceManager = persistenceManager;
    this.apiWrapper = apiWrapper;
    this.progressRepository = progressRepository;
  }

  public static OfflineProgressSyncService getInstance() {
    return INSTANCE;
  }

  public static void init(ProgressPersistenceManager persistenceManager,
                          ProgressApiWrapper apiWrapper,
                          DocumentsDbAdapter progressRepository) {
    INSTANCE = new OfflineProgressSyncService(persistenceManager, apiWrapper, progressRepository);
    // Regaining connectivity triggers syncAll through onConnectivityChanged.
    NetworkUtils.getInstance().addListener(INSTANCE);
  }

  /**
   * Go through all saved pending progresses and attempt to post them to the API.
   *
   * @return True if any failed sync should be retried.
   */
  public boolean syncAll() {
    Log.infoWithTag(TAG, "attempting to sync any reading progress that occurred offline with the api");

    boolean shouldRetry = false;

    final List<ReadingProgress> pending;
    synchronized (savedDuringSync) {
      savedDuringSync.clear();
      pending = (List<ReadingProgress>) persistenceManager.loadAll();
    }

    for (ReadingProgress progress : pending) {
      // Every progress is still attempted after a failure. One retryable failure makes the overall
      // result true.
      shouldRetry |= syncProgress(progress);
    }

    return shouldRetry;
  }

  /**
   * Attempt to push a progress document to the API.
   * @param document - a document containing progress information
   *
   * @return True if the failed sync should be retried.
   */
  private boolean syncProgress(ReadingProgress document) {
    // When logged out, the entry stays saved and no retry is requested.
    if (!UserManager.getInstance().hasSession()) {
      Log.verbose(TAG, "user is not logged in - don't attempt to sync progress with api");
      return false;
    }
    Log.verbose(TAG, "syncing offline reading progress for doc " + document.getDocId());

    // This blocks. onConnectivityChanged runs syncAll on BackgroundExecutor for this reason.
    ApiResponse response = apiWrapper.postProgressBlocking(document);
    if (response.isSuccessful()) {
      Log.infoWithTag(TAG, "sync succeeded for doc: " + document.getDocId());

      // The entry is removed only on success, so failed entries remain for the next sync.
      // An entry saved again while this one was being posted is kept for the next sync.
      synchronized (savedDuringSync) {
        if (!savedDuringSync.contains(document.getDocId())) {
          persistenceManager.remove3(document.getDocId());
        }
      }

      // A progress in a successful response means the server kept its own value, which then
      // replaces the local one.
      if (response.getData() != null && ((ReadingProgressResult) response.getData()).getProgress() != null) {
        final ReadingProgress serverProgress = ((ReadingProgressResult) response.getData()).getProgress();
        Log.warningWithTag(TAG, "server won a conflict, so persist this new progress: " + serverProgress);

        // The database work is posted to DatabaseWorker instead of running on this thread.
        DatabaseWorker.post2(() -> applyServerProgress(serverProgress, document));
      }

      return false;
    }
    Log.errorWithTag(TAG, "sync failed for doc: " + document.getDocId());
    // A non-retryable failure returns false but keeps the entry, so the entry is posted again on
    // the next sync.
    return response.getFailure().getRetryAction().isRetryable();
  }

  private void applyServerProgress(ReadingProgress serverProgress,
                                   ReadingProgress localProgress) {
    // persist the progress returned by the server and report that the local one was rejected
    progressRepository.updateProgress(serverProgress);
    final Document2 document = progressRepository.getDocument(localProgress.getDocId());
    // The document may be missing locally, in which case "null" is logged as the type.
    ProgressAnalytics.logRejectedByServer(localProgress, document != null ? document.getDocumentType() : "null");
  }

  public void saveProgress(ReadingProgress progress) {
    synchronized (savedDuringSync) {
      persistenceManager.save(progress);
      savedDuringSync.add(progress.getDocId());
    }
  }

  public void removeProgress(int docId) {
    persistenceManager.remove3(docId);
  }

  @Override
  public void onConnectivityChanged(boolean isConnected) {
    if (isConnected) {
      // The retry flag returned by syncAll is discarded here.
      BackgroundExecutor.execute3(this::syncAll);
    }
  }
}
