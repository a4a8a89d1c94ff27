// Stand-in for the Iterable push and in-app messaging SDK (not served): keeps the identity and
// the in-app messages here, sends nothing; short member names are the ones the app calls.
package com.iterable.iterableapi;

import android.content.Context;
import org.json.JSONObject;

public class IterableApi {
    private static final IterableApi INSTANCE = new IterableApi();

    private final IterableInAppManager inAppManager = new IterableInAppManager();
    private String email;
    private String userId;

    public static IterableApi getInstance() {
        return INSTANCE;
    }

    public static void initialize(Context context, String apiKey, IterableConfig config) {}

    /** Sets the user's email; the user id is cleared. */
    public void N(String email) {
        this.email = email;
        this.userId = null;
    }

    /** Sets the user id; the email is cleared. */
    public void S(String userId) {
        this.userId = userId;
        this.email = null;
    }

    /** Registers the device for push: there is no push service here. */
    public void I() {}

    public IterableInAppManager getInAppManager() {
        return inAppManager;
    }

    /** Tracks an in-app open. */
    public void d0(IterableInAppMessage message, IterableInAppLocation location) {}

    /** Tracks an in-app click. */
    public void X(IterableInAppMessage message, String clickedUrl, IterableInAppLocation location) {}

    /** Tracks an in-app close. */
    public void a0(IterableInAppMessage message, String clickedUrl, IterableInAppCloseAction closeAction,
            IterableInAppLocation location) {}

    /** Tracks a custom event. */
    public void W(String eventName, JSONObject dataFields) {}
}
