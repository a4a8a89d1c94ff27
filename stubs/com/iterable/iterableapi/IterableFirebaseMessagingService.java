// Stand-in for the Iterable SDK's push message hooks (not served): no Iterable message is shown.
package com.iterable.iterableapi;

import android.content.Context;
import com.google.firebase.messaging.RemoteMessage;

public class IterableFirebaseMessagingService {
    /** Returns whether the message was an Iterable one that this SDK handled: never, here. */
    public static boolean handleMessageReceived(Context context, RemoteMessage remoteMessage) {
        return false;
    }

    public static void handleTokenRefresh() {}
}
