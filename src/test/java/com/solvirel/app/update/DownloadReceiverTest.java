/*
 * Checks that DownloadReceiver, given a notification-click intent, starts SplashActivity only when
 * the clicked ids include the id stored for the dictionary download. Before each test, setUp
 * stores 42 under the Dictionary key. The tap helper builds the broadcast by hand and calls
 * onReceive directly.
 */
package com.solvirel.app.update;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;

import app.injection2.StartLog;
import app.preferences.DownloadPrefs;

import com.solvirel.app.ui.SplashActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class DownloadReceiverTest {

    private Application app;

    @Before
    public void setUp() {
        StartLog.setUp();
        app = RuntimeEnvironment.getApplication();
        new DownloadPrefs(app).setDownloadId(DownloadPrefs.DownloadKey.Dictionary, 42L);
    }

    private void tap(long[] ids) {
        Intent intent = new Intent("android.intent.action.DOWNLOAD_NOTIFICATION_CLICKED");
        intent.putExtra("extra_click_download_ids", ids);
        new DownloadReceiver().onReceive(app, intent);
    }

    @Test
    public void tappingTheDictionaryDownloadNotificationOpensTheSplashScreen() {
        // Id 7 matches no stored download, so no activity may start.
        tap(new long[] {7L});
        assertNull(shadowOf(app).getNextStartedActivity());

        // The stored id 42 is second in the array, so a match does not have to be the first id.
        tap(new long[] {7L, 42L});
        // getNextStartedActivity removes the intent it returns, so this is the one started by the
        // second tap.
        Intent started = shadowOf(app).getNextStartedActivity();
        assertEquals(SplashActivity.class.getName(), started.getComponent().getClassName());
    }
}
