package app.jobs;

import com.solvirel.api.ApiClient;
import com.solvirel.api.ApiRequest;

/**
 * Brings down the reading progress of the library and of the reading history (recent titles).
 * The API client's response listener writes the progress into the documents database.
 */
public final class ReadingHistoryProgressSync {
    private static final ReadingHistoryProgressSync INSTANCE = new ReadingHistoryProgressSync();

    public static ReadingHistoryProgressSync getInstance() {
        return INSTANCE;
    }

    private ReadingHistoryProgressSync() {
    }

    /**
     * Runs on the calling thread. Returns true when a fetch failed, so the job runs again.
     */
    public boolean sync() {
        boolean library = ApiClient.get(ApiRequest.ReadingProgressRequest.createForLibrary()).executeSync().isSuccessful();
        boolean history = ApiClient.get(ApiRequest.ReadingProgressRequest.createForRecentTitles()).executeSync().isSuccessful();
        return !(library && history);
    }
}
