/*
 * Checks free device storage against a download size, recognises out-of-space IO errors by the
 * ENOSPC text in their message, and shows a dialog that can open the system storage settings.
 * checkStorageForDownload is the core check; hasSufficientStorage and checkStorageForDownloadItem
 * delegate to it. Only a positive document id makes a failed check post a StorageFullEvent on the
 * default EventBus. The dialog's button result is handled by StorageDialogListener, which is
 * passed to the dialog builder as a class rather than an instance.
 */
package com.solvirel.app.download;

import app.analytics.SolvirelAnalytics;

import document.model.Document2;

import app.resources.AppResourceIds;

import org.greenrobot.eventbus.EventBus;

import app.download.event.StorageFullEvent;

import android.content.Intent;
import android.os.Bundle;
import android.provider.Settings;

import androidx.fragment.app.FragmentActivity;

import com.solvirel.app.ui.dialogs.DefaultFormDialog;

import com.solvirel.data.download.StorageUtils;

import app.injection2.Log;

import java.io.IOException;
import java.util.Locale;

public class OutOfStorageUtils {

    private static boolean isNoSpaceError(String msg) {
        // String.valueOf turns a null message into the text "null", so a missing message fails the
        // match instead of throwing, and upper-casing with Locale.US lets a lower-case "enospc"
        // match as well.
        return String.valueOf(msg).toUpperCase(Locale.US).contains("ENOSPC");
    }

    /**
     * Verifies that there is enough free space on the device to download a file of the given size
     */
    public static boolean hasSufficientStorage(long fileSize) {
        // Passing id 0 keeps the check silent: a shortfall returns false without posting any
        // event.
        return checkStorageForDownload(fileSize, 0);
    }

    public static boolean checkStorageForDownload(long length, int docId) {
        Log.verbose("OutOfStorageUtils", "free space on device (MB) : " + Math.round(StorageUtils.getAvailableMegabytes()));
        // Integer division truncates, so a file of 1.5 MB is logged as 1.
        Log.verbose("OutOfStorageUtils", "download file size (MB) : " + (length / StorageUtils.MEGABYTE));

        // The comparison is strict, so a download exactly as large as the free space passes: with
        // 500 bytes free, a length of 500 returns true and 501 returns false.
        if (length > StorageUtils.getAvailableBytes()) {
            Log.warningWithTag("OutOfStorageUtils", "attempting to download file without enough storage to complete the download");
            if (docId > 0) {
                EventBus.getDefault().post(new StorageFullEvent(docId));
            }
            return false;
        }
        Log.verbose("OutOfStorageUtils", "sufficient storage space to download file");
        return true;
    }

    public static boolean checkStorageForDownloadItem(Document2 document) {
        // Delegates with the document's id, so a failed check for a document with a positive id
        // also posts a StorageFullEvent.
        return checkStorageForDownload(document.getReadingPosition(), document.getDocId());
    }

    public static boolean isOutOfStorageException(IOException ex) {
        return isNoSpaceError(ex.getMessage());
    }

    /**
     * Unlike the other helpers this is an instance method; titleExtra is formatted into the
     * message string, and the same formatted text is logged to analytics once the dialog has been
     * shown.
     */
    public void showOutOfStorageDialog(FragmentActivity activity, String titleExtra) {
        final String message = activity.getString(AppResourceIds.out_of_storage_message, titleExtra);

        new DefaultFormDialog.Builder()
                .setTitleRes(AppResourceIds.out_of_storage_title)
                .setMessage(message)
                .setPositiveRes(AppResourceIds.storage_settings)
                .setNegativeRes(AppResourceIds.cancel)
                .setReceiverClass(StorageDialogListener.class)
                .show(activity.getSupportFragmentManager(), "OutOfStorageUtils");

        SolvirelAnalytics.ErrorAlertAnalytics.logErrorAlertDisplayed(message, SolvirelAnalytics.ErrorAlertAnalytics.ErrorAlertType.alert);
    }

    public static class StorageDialogListener implements DefaultFormDialog.ActivityResultListener {

        @Override
        public void onResultWithActivity(int requestCode, Bundle noData, FragmentActivity activity) {
            // Only request code 801 opens the internal storage settings screen; any other code is
            // ignored.
            switch (requestCode) {
                case 801:
                    activity.startActivity(new Intent(Settings.ACTION_INTERNAL_STORAGE_SETTINGS));
                    break;
                default:
                    // Do nothing
            }
        }
    }
}
