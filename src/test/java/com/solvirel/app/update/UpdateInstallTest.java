/*
 * Covers the end of an update download. The first test starts a download, marks the shadow
 * DownloadManager request as successful and delivers ACTION_DOWNLOAD_COMPLETE to DownloadReceiver,
 * expecting an installer intent for the APK MIME type on a content URI. The second starts the
 * download from the home activity with its fragment manager, pauses and stops that activity, and
 * completes the download. It then expects no DownloadProgressDialog among the fragments. The class
 * rule provides a local API for the whole class.
 */
package com.solvirel.app.update;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.ActivityThread;
import android.app.Application;
import android.app.Instrumentation;
import android.app.DownloadManager;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;

import androidx.fragment.app.FragmentActivity;

import com.solvirel.app.AppStart;
import com.solvirel.app.AppTestRunner;

import org.junit.ClassRule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;

import app.preferences.DownloadPrefs;
import app.update.DownloadProgressDialog;
import app.update.UpdateManager;

/** A finished update download is handed to the package installer through the app's file provider. */
@RunWith(AppTestRunner.class)
public class UpdateInstallTest {

    @ClassRule
    public static final AppStart.LocalApi localApi = new AppStart.LocalApi();

    @Test
    public void theFinishedUpdateOpensInTheInstaller() {
        Application app = RuntimeEnvironment.getApplication();
        DownloadManager downloads = (DownloadManager) app.getSystemService(Context.DOWNLOAD_SERVICE);
        // startDownload records the new download id under the Update key, and the next line reads
        // it back so the completion can be matched to this request.
        UpdateManager.getInstance().startDownload("http://127.0.0.1/app.apk", false, null, false);
        long id = new DownloadPrefs(app).getDownloadId(DownloadPrefs.DownloadKey.Update);
        // The inner shadowOf gives the shadow DownloadManager, whose request for this id gets a
        // successful status for the receiver to find.
        shadowOf(shadowOf(downloads).getRequest(id)).setStatus(DownloadManager.STATUS_SUCCESSFUL);

        new DownloadReceiver().onReceive(app, new Intent(DownloadManager.ACTION_DOWNLOAD_COMPLETE).putExtra(DownloadManager.EXTRA_DOWNLOAD_ID, id));

        Intent install = shadowOf(app).getNextStartedActivity();
        assertEquals("application/vnd.android.package-archive", install.getType());
        // The authority and the updates path come from the app's file provider setup; the file
        // name is Solvirel_Update.apk.
        assertEquals("content://com.solvirel.app.samsung.fileProvider/updates/Solvirel_Update.apk", install.getData().toString());
    }

    /** The update ends while the app is in the background: its progress dialog still goes away. */
    @Test
    public void anUpdateThatEndsInTheBackgroundClosesItsDialog() throws Exception {
        FragmentActivity home = (FragmentActivity) AppStart.home();
        DownloadManager downloads = (DownloadManager) home.getSystemService(Context.DOWNLOAD_SERVICE);
        UpdateManager.getInstance().startDownload("http://127.0.0.1/app.apk", false, home.getSupportFragmentManager(), false);
        // Runs what startDownload posted to the main looper while the activity is still in the
        // foreground.
        shadowOf(Looper.getMainLooper()).idle();
        long id = new DownloadPrefs(home).getDownloadId(DownloadPrefs.DownloadKey.Update);

        // Pausing and then stopping through Instrumentation puts the activity in the background
        // without finishing it, so its fragment manager can still be inspected.
        Instrumentation instrumentation = ((ActivityThread) RuntimeEnvironment.getActivityThread()).getInstrumentation();
        instrumentation.callActivityOnPause(home);
        instrumentation.callActivityOnStop(home);
        shadowOf(shadowOf(downloads).getRequest(id)).setStatus(DownloadManager.STATUS_SUCCESSFUL);
        // The real sleep gives work off the main thread time to see the new status; the idle that
        // follows runs what that work posted back.
        Thread.sleep(1500);
        shadowOf(Looper.getMainLooper()).idle();

        assertFalse(home.getSupportFragmentManager().getFragments().stream().anyMatch(f -> f instanceof DownloadProgressDialog));
    }
}
