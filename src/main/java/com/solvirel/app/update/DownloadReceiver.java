/*
 * Handles DownloadManager broadcasts. On DOWNLOAD_COMPLETE for the id stored under the Update key,
 * it queries that download's row and, if it succeeded, opens the package installer on the file
 * through a FileProvider content URI. On a notification click that includes the id stored under
 * the Dictionary key, it opens the splash screen. Other actions and unrelated ids are ignored.
 */
package com.solvirel.app.update;

import app.preferences.DownloadPrefs;

import android.app.DownloadManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;

import androidx.core.content.FileProvider;

import app.injection2.Log;

import app.util3.IntentUtils;

import utils.LongArrayUtils;

import java.io.File;
import java.net.URI;

public class DownloadReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        String localUri;
        Log.info("got intent: " + intent);
        DownloadPrefs downloadPrefs = new DownloadPrefs(context);
        if ("android.intent.action.DOWNLOAD_COMPLETE".equals(intent.getAction())) {
            long longExtra = intent.getLongExtra("extra_download_id", -1);
            Log.info("finished download id = " + longExtra);
            DownloadPrefs.DownloadKey downloadKey = DownloadPrefs.DownloadKey.Update;
            // Ignores downloads this app did not record as the update. The -1 check keeps an
            // intent with no id extra from matching.
            if (downloadPrefs.getDownloadId(downloadKey) == longExtra && longExtra != -1) {
                DownloadManager.Query query = new DownloadManager.Query();
                query.setFilterById(longExtra);
                DownloadManager downloadManager = (DownloadManager) context.getSystemService("download");
                // try-with-resources closes the cursor on every path, including the caught
                // exception.
                try (Cursor cursor = downloadManager.query(query)) {
                    // If the row no longer exists, nothing happens and the stored id is kept.
                    if (cursor.moveToFirst()) {
                        int columnIndexOrThrow = cursor.getColumnIndexOrThrow("status");
                        // 8 is DownloadManager.STATUS_SUCCESSFUL
                        if (8 == cursor.getInt(columnIndexOrThrow)) {
                            localUri = cursor.getString(cursor.getColumnIndexOrThrow("local_uri"));
                            Log.info("Received application update: " + localUri);
                            Intent intent2 = new Intent("android.intent.action.VIEW");
                            // The download's file URI becomes a content URI so the installer can
                            // read it. FileProvider throws IllegalArgumentException when no
                            // provider path covers the file, and URI.create and new File(URI)
                            // throw it for malformed or non-file URIs. All of these land in the
                            // catch below.
                            Uri uriForFile = FileProvider.getUriForFile(context, "com.solvirel.app.samsung.fileProvider", new File(URI.create(localUri)));
                            // FLAG_GRANT_READ_URI_PERMISSION
                            intent2.addFlags(1);
                            intent2.setDataAndType(uriForFile, "application/vnd.android.package-archive");
                            // FLAG_ACTIVITY_NEW_TASK
                            intent2.addFlags(268435456);
                            context.startActivity(intent2);
                        } else {
                            Log.error("Download did not succeed. download flag is instead " + cursor.getInt(columnIndexOrThrow));
                        }
                        // Clears the stored update id after either outcome, so a repeated
                        // broadcast for the same id does nothing. An IllegalArgumentException
                        // thrown earlier skips this step and leaves the id stored.
                        downloadPrefs.remove2(downloadKey);
                    }
                } catch (IllegalArgumentException e) {
                    Log.errorWithException("Download failed", e);
                }
            }
        } else if ("android.intent.action.DOWNLOAD_NOTIFICATION_CLICKED".equals(intent.getAction()) && LongArrayUtils.contains(intent.getLongArrayExtra("extra_click_download_ids"), downloadPrefs.getDownloadId(DownloadPrefs.DownloadKey.Dictionary))) {
            context.startActivity(IntentUtils.createSplashIntent(context, true));
        }
    }
}
