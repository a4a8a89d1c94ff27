/*
 * Tracks reading or listening progress for one document through its stored reading session.
 * restoreOffset turns that session into a start offset; postProgress records new positions in the
 * session, the local database, the server or an offline sync store; applyRemoteProgress adopts a
 * session from elsewhere. Sessions from another device, and every applied remote session, set a
 * pending conflict that consumeConflict shows once as a toast.
 */
package app.progress;

import app.resources.AppResourceIds;

import app.database.DatabaseTask;
import app.database.DatabaseWorker;
import app.database.DocumentsDbAdapter;

import android.content.Context;
import android.os.Build;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.solvirel.api.ApiCallback;
import com.solvirel.api.FailureInformation;
import com.solvirel.api.models.ReadingProgress;
import com.solvirel.api.models.ReadingProgressResult;
import com.solvirel.app.SolvirelApp;
import com.solvirel.app.ui.Toaster;

import document.model.Document2;

import app.injection2.Log;

import app.util3.DateFormatUtils;
import app.util3.NetworkUtils;

public class ReadingProgressManager {
    private static final String TAG = "ReadingProgressManager";

    @NonNull
    private Context context;
    @NonNull
    private Document2 document;
    @NonNull
    private ReadingProgress.OffsetType offsetType;
    @NonNull
    private ProgressApiWrapper apiWrapper;
    @NonNull
    private DocumentsDbAdapter documentsDb;

    /**
     * Conflict state set together by showDeviceConflict; consumeConflict clears only the flag, so
     * message and progress keep their last values.
     */
    boolean conflictPending;
    String conflictMessage;
    ReadingProgress conflictProgress;

    /**
     * Last progress built by postProgress, null until the first post; only its offset is compared
     * to skip repeats, and applyRemoteProgress leaves it unchanged.
     */
    @Nullable
    ReadingProgress latestProgress;

    public ReadingProgressManager(@NonNull Context context, @NonNull Document2 document, @NonNull ReadingProgress.OffsetType offsetType, @NonNull ProgressApiWrapper apiWrapper, @NonNull DocumentsDbAdapter documentsDb) {
        this.context = context;
        this.document = document;
        this.offsetType = offsetType;
        this.apiWrapper = apiWrapper;
        this.documentsDb = documentsDb;
    }

    /**
     * Rescales a session's percentage into this manager's unit, which works only for page: 25.0
     * percent of a 200-page display count gives 0.25 × 200 = 50, the cast truncating. For any
     * other target unit it logs a fatal message and returns 0.
     */
    private int convertOffset(@NonNull ReadingProgress progress) {
        Log.warningWithTag(TAG, "converting from type-" + progress.getOffsetType() + " into type-" + offsetType);

        if (offsetType == ReadingProgress.OffsetType.page) {
            double percent = progress.getPercentage() / 100.0;
            return (int) (percent * document.getPageCountDisp());
        } else {
            Log.fatalWithTag(TAG, "cannot convert into non-page based offset types");
            return 0;
        }
    }

    /**
     * Builds a manager from app-wide objects: the application singleton as context, ms offsets, a
     * new ProgressApiWrapper and the shared DocumentsDbAdapter.
     */
    public static ReadingProgressManager create(@NonNull Document2 document) {
        return new ReadingProgressManager(SolvirelApp.getInstance(),
                document,
                ReadingProgress.OffsetType.ms,
                new ProgressApiWrapper(),
                DocumentsDbAdapter.getInstance());
    }

    /**
     * Writes straight to the database adapter on the calling thread; applyRemoteProgress runs it
     * inside a DatabaseWorker task.
     */
    private void saveProgress(@NonNull ReadingProgress progress) {
        documentsDb.updateProgress(progress);
    }

    /**
     * Prepares, but does not show, the conflict toast: picks the audiobook or ebook string
     * formatted with the session's device name and keeps it with the session until consumeConflict
     * runs.
     */
    private void showDeviceConflict(@NonNull ReadingProgress progress) {
        String device = progress.getDeviceName();
        Log.warningWithTag(TAG, "progress from a different device [" + device + "] show a toast " +
                "when progress is restored");

        if (document.isAudiobook()) {
            conflictMessage = context.getString(AppResourceIds.reading_progress_conflict_audiobook, device);
        } else {
            conflictMessage = context.getString(AppResourceIds.reading_progress_conflict_ebook, device);
        }

        conflictProgress = progress;
        conflictPending = true;
    }

    @NonNull
    public Document2 getDocument() {
        return document;
    }

    /**
     * Same as restoreOffset with a default of 0, so a document with no session starts at the
     * beginning.
     */
    public int restoreProgress(int pageCount) throws ProgressException {
        return restoreOffset(pageCount, 0);
    }

    /**
     * Returns defaultOffset when there is no session. A session in the same unit (names compared
     * ignoring case) is used as stored, narrowed to int; otherwise convertOffset rescales it. An
     * offset equal to pageCount is allowed but one above it throws: with pageCount 300, 300 is
     * returned and 301 throws. The conflict is flagged before this check, so it stays pending even
     * when the call throws.
     */
    public int restoreOffset(int pageCount, int defaultOffset) throws ProgressException {
        ReadingProgress readingSession = document.getReadingSession();
        if (readingSession != null) {
            Log.infoWithTag(TAG, "restoring position at offset " + readingSession.getOffset());

            int offset;
            if (offsetType.name().equalsIgnoreCase(readingSession.getOffsetType())) {
                offset = (int) readingSession.getOffset();
            } else {
                Log.warningWithTag(TAG, "offset type from progress does not match document offset type");
                offset = convertOffset(readingSession);
            }

            if (!readingSession.isFromCurrentDevice()) {
                showDeviceConflict(readingSession);
            }

            if (offset > pageCount) {
                Log.warningWithTag(TAG, "reading progress is beyond the bounds of the content");
                throw new ProgressException(offset, pageCount);
            }

            return offset;
        } else {
            Log.warningWithTag(TAG, "no progress at all to restore - start from the beginning");
            return defaultOffset;
        }
    }

    /**
     * The first call after a conflict is flagged shows a long toast, clears the flag, logs the
     * moved-popup event with the conflict offset and returns true; later calls return false until
     * another conflict is flagged.
     */
    public boolean consumeConflict() {
        boolean consumed = false;
        if (conflictPending) {
            Toaster.toast(conflictMessage, Toast.LENGTH_LONG);
            Log.infoWithTag(TAG, "setting conflict string as shown and setting progress in db as from this device");
            conflictPending = false;
            consumed = true;

            ProgressAnalytics.logUserMovedPopup(document, (int) conflictProgress.getOffset(), offsetType.name());
        }
        return consumed;
    }

    /**
     * Synchronized so concurrent posts see one latestProgress. The new record, stamped with the
     * current time in seconds and the device manufacturer, is set on the document, handed to
     * DatabaseWorker.post2 for the local database, then sent to the server when the app reports
     * online or kept by the offline sync service when not.
     */
    public synchronized void postProgress(int offset, double percentage) {
        // skip posting when the offset has not changed since the last post
        if (latestProgress == null || latestProgress.getOffset() != offset) {
            final ReadingProgress newProgress = new ReadingProgress(document.getDocId(),
                    DateFormatUtils.currentTimeSeconds(),
                    true,
                    offset,
                    offsetType.name(),
                    percentage,
                    Build.MANUFACTURER);

            Log.infoWithTag(TAG, "posting new progress: " + newProgress);
            // latestProgress is set before the network call, so a later post of the same offset is
            // skipped even if this one fails; the offline service keeps a failed record instead.
            latestProgress = newProgress;
            document.setReadingSession(newProgress);
            DatabaseWorker.post2(new DatabaseTask() {
                @Override
                public void run() {
                    documentsDb.updateProgress(newProgress);
                }
            });

            if (NetworkUtils.isAppOnline()) {
                apiWrapper.postProgress(newProgress, new ApiCallback<ReadingProgressResult>() {
                    @Override
                    public void onFailure(FailureInformation failureInformation) {
                        Log.errorWithTag(TAG, "progress failed to post to api - persist for syncing later: " + newProgress);
                        OfflineProgressSyncService.getInstance().saveProgress(newProgress);
                    }

                    @Override
                    public void onSuccess(ReadingProgressResult readingProgressResult) {
                        Log.infoWithTag(TAG, "progress posted successfully: " + newProgress);
                        // A progress in the result is only logged and reported through
                        // logRejectedByServer; the document's session is not replaced by it.
                        if (readingProgressResult != null && readingProgressResult.getProgress() != null) {
                            ReadingProgress responseProgress = readingProgressResult.getProgress();
                            Log.infoWithTag(TAG, "progress returned from server: " + responseProgress);

                            if (responseProgress.isFromCurrentDevice()) {
                                Log.warningWithTag(TAG, "lost a server conflict with our own device");
                            } else {
                                Log.warningWithTag(TAG, "another device won a server conflict while actively reading/listening");
                            }

                            ProgressAnalytics.logRejectedByServer(newProgress, document.getDocumentType());
                        }

                        // Runs on every successful post, with or without a returned progress,
                        // dropping any pending offline record for this document.
                        OfflineProgressSyncService.getInstance().removeProgress(document.getDocId());
                    }
                });
            } else {
                Log.infoWithTag(TAG, "new reading progress event, but no connection -> save to offline service");
                OfflineProgressSyncService.getInstance().saveProgress(newProgress);
            }
        } else {
            Log.warningWithTag(TAG, "attempting to post new progress with the same offset as the latest progress");
        }
    }

    /**
     * Posts the document's current reading session (as applyRemoteProgress or postProgress left
     * it); like any post, it is skipped when its offset is the latest posted one.
     */
    public void syncProgress() {
        ReadingProgress session = document.getReadingSession();
        if (session != null) {
            postProgress((int) session.getOffset(), session.getPercentage());
        }
    }

    /**
     * Posts offset 0 at 0 percent; like any post it is skipped when the latest posted offset is
     * already 0.
     */
    public void resetProgress() {
        Log.infoWithTag(TAG, "resetting reading progress");
        postProgress(0, 0.0);
    }

    /**
     * Sets the session, saves it through a DatabaseWorker task, and always flags a conflict,
     * whatever device the progress came from.
     */
    public void applyRemoteProgress(@NonNull ReadingProgress readingProgress) {
        document.setReadingSession(readingProgress);
        DatabaseWorker.post2(() -> saveProgress(readingProgress));
        showDeviceConflict(readingProgress);
    }
}
