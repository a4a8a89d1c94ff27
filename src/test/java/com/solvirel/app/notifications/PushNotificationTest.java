package com.solvirel.app.notifications;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.os.Looper;

import apiserver.LocalApiServer;
import com.google.firebase.messaging.RemoteMessage;
import com.solvirel.api.ApiClient;
import com.solvirel.app.AppTestRunner;
import com.solvirel.app.SolvirelApp;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

/** A push message about a title is shown as a notification, with the title's details from the API. */
@RunWith(AppTestRunner.class)
public class PushNotificationTest {

    private LocalApiServer server;

    @Before
    public void startServer() throws Exception {
        server = LocalApiServer.start(0, null);
        ApiClient.configureHost("http", server.getAuthority(), "/api/v2/");
    }

    @After
    public void stopServer() {
        server.stop();
    }

    @Test
    public void aReturnToContentPushShowsItsNotification() throws Exception {
        // The user allows notifications, and the home screen creates the channels.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.POST_NOTIFICATIONS);
        SolvirelApp.getInstance().createNotificationChannels();
        Map<String, String> data = new HashMap<>();
        data.put("type", "return_to_content");
        data.put("title", "Pick up where you left off");
        data.put("message", "Your book is waiting");
        data.put("data", "{\"doc_ids\":[1001]}");

        Robolectric.setupService(SolvirelFcmListenerService.class).onMessageReceived(new RemoteMessage("m-1", data));
        NotificationManager manager = (NotificationManager) RuntimeEnvironment.getApplication().getSystemService(Context.NOTIFICATION_SERVICE);
        List<Notification> shown = shadowOf(manager).getAllNotifications();
        for (int i = 0; i < 100 && shown.isEmpty(); i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
            shown = shadowOf(manager).getAllNotifications();
        }

        assertEquals(1, shown.size());
        assertEquals("Pick up where you left off", shown.get(0).extras.getString(Notification.EXTRA_TITLE));
        assertEquals("Your book is waiting", shown.get(0).extras.getString(Notification.EXTRA_TEXT));
    }
}
