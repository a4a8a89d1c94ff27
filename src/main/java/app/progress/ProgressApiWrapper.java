package app.progress;

import app.injection2.Log;
import app.injection2.UserManager;

import com.solvirel.api.ApiCallback;
import com.solvirel.api.ApiClient;
import com.solvirel.api.ApiRequest;
import com.solvirel.api.ApiResponse;
import com.solvirel.api.models.ReadingProgress;

/**
 * Provides an API for getting progress from, and posting progress to, the server
 */
public class ProgressApiWrapper {

    private static final String TAG = "ProgressApiWrapper";

    /**
     * Fetch progress from the API.
     *
     * @param docId    document ID for which to fetch progress
     * @param callback for handling the result
     */
    public void fetchProgress(int docId, ApiCallback callback) {
        // Without a session the callback still fires with null, so callers must handle a null
        // result.
        if (!UserManager.getInstance().hasSession()) {
            Log.verbose(TAG, "user is not logged in - don't attempt to get progress from api");
            callback.onSuccess(null);
            return;
        }
        ApiRequest request = ApiRequest.ReadingProgressRequest.createForDocument(docId);
        // The request is enqueued, so the callback runs later rather than before this method
        // returns.
        ApiClient.get(request).enqueue(callback);
    }

    /**
     * Post progress to the API.
     *
     * @param document for which to post progress
     * @param callback for handling the result
     */
    public void postProgress(ReadingProgress document, ApiCallback callback) {
        // Unlike fetchProgress, the callback is never invoked when there is no session.
        if (!UserManager.getInstance().hasSession()) {
            Log.verbose(TAG, "user is not logged in - don't attempt to post progress to api");
            return;
        }

        ApiRequest request = ApiRequest.ReadingProgressRequest.createFromProgress(document);
        ApiClient.post(request).enqueue(callback);
    }

    /**
     * Post progress to the API and block until the response is received.
     *
     * @param document for which to post progress
     * @return {@link ApiResponse} with the result of the operation
     */
    public ApiResponse postProgressBlocking(ReadingProgress document) {
        // There is no session check here, so callers must check first, as syncProgress does. This
        // blocks the calling thread, so keep it off the main thread.
        final ApiRequest request = ApiRequest.ReadingProgressRequest.createFromProgress(document);
        return ApiClient.post(request).execute();
    }
}
