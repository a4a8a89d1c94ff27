// Stand-in for Firebase Cloud Messaging's service (served only with a Firebase project config that
// this tree lacks): no push service delivers to it here.
package com.google.firebase.messaging;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

public abstract class FirebaseMessagingService extends Service {
    public void onMessageReceived(RemoteMessage remoteMessage) {}

    public void onDeletedMessages() {}

    public void onNewToken(String token) {}

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
