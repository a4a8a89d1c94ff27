package recenttitles;

import com.solvirel.api.ApiClient;
import com.solvirel.api.ApiRequest;

/**
 * Reports one title as recently opened while it is in use: start sends the title to the user's
 * recent titles in the background and marks the request active, stop marks it inactive. A
 * restart (stop, then start) reports the title again.
 */
public class RecentTitleRequest {

    private final int documentId;
    private boolean active;

    public RecentTitleRequest(int documentId) {
        this.documentId = documentId;
    }

    public void start() {
        active = true;
        ApiClient.post(ApiRequest.RecentTitleRequest.create(documentId)).enqueue();
    }

    public void stop() {
        active = false;
    }

    public boolean isActive() {
        return active;
    }
}
