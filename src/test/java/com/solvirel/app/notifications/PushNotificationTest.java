package com.solvirel.app.notifications;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.os.Environment;
import android.os.Looper;

import com.google.firebase.messaging.RemoteMessage;
import com.solvirel.app.AppStart;
import com.solvirel.app.AppTestRunner;
import com.solvirel.app.SolvirelApp;
import com.solvirel.app.document.EpubReaderActivity;
import com.solvirel.app.ui.SplashActivity;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import org.junit.ClassRule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowStatFs;

/**
 * A push message about a title is shown as a notification, with the title's details from the API;
 * tapping it starts the app (its splash), which opens Home and the title.
 */
@RunWith(AppTestRunner.class)
public class PushNotificationTest {

    @ClassRule
    public static final AppStart.LocalApi localApi = new AppStart.LocalApi();

    @Test
    public void aReturnToContentPushShowsItsNotificationWhoseTapOpensTheTitle() throws Exception {
        // A returning user, signed in; the app shows no screen when the push comes.
        AppStart.signIn();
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

        // The tap; the title is read directly (which needs free space).
        ShadowStatFs.registerStats(Environment.getDataDirectory(), 1000, 1000, 1000);
        Activity opened = AppStart.follow(Robolectric.buildActivity(SplashActivity.class, shadowOf(shown.get(0).contentIntent).getSavedIntent()).setup().get());
        AppStart.settle();
        opened = AppStart.follow(opened);
        assertTrue("the title opens to read", opened instanceof EpubReaderActivity && opened.getIntent().getIntExtra("doc_id", 0) == 1001);
    }
}
