/*
 * Asks testers on QA builds to update. showQaNagIfExpired checks that the build is QA, that it is
 * older than three days, and that the last showing was over three hours ago. Only then does it
 * record the time and show a dialog that cannot be cancelled. The dialog reports its result to
 * QADialogListener, which starts the download of the latest version.
 */
package com.solvirel.app.update;

import app.resources.AppResourceIds;

import android.os.Bundle;

import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;

import com.solvirel.app.build.BuildConfig;
import com.solvirel.app.ui.dialogs.DefaultFormDialog;

import app.update.UpdateManager;

import org.joda.time.DateTimeUtils;

public class UpdateQANag {
    /**
     * Held only in memory, so it resets to 0 when the process restarts. The first check after
     * launch then passes the three-hour throttle.
     */
    private static long lastShownMillis = 0;

    public static class QADialogListener implements DefaultFormDialog.ActivityResultListener {
        @Override
        public void onResultWithActivity(int resultCode, Bundle bundle, FragmentActivity fragmentActivity) {
            // Only result code 801 starts the download; any other result code is ignored.
            if (resultCode == 801) {
                UpdateManager.getInstance().downloadLatestVersion(fragmentActivity);
            }
        }
    }

    // Shows the nag for QA builds older than 3 days, at most once every 3 hours
    public static boolean showQaNagIfExpired(FragmentActivity fragmentActivity) {
        // Example: a QA build 4 days old that was last nagged 2 hours ago fails the third test, so
        // the method returns false. At 3 hours and 1 ms after the last showing, it would show the
        // nag again.
        if (!BuildConfig.isQA() || DateTimeUtils.currentTimeMillis() - BuildConfig.getBuildTimestamp() <= 259200000 || DateTimeUtils.currentTimeMillis() - lastShownMillis <= 10800000) {
            return false;
        }
        lastShownMillis = DateTimeUtils.currentTimeMillis();
        new UpdateQANag().showQaNag(fragmentActivity.getSupportFragmentManager(), fragmentActivity);
        return true;
    }

    public void showQaNag(FragmentManager fragmentManager, FragmentActivity fragmentActivity) {
        DefaultFormDialog.Builder builder = new DefaultFormDialog.Builder();
        builder.setCancellable(false);
        // Integer division truncates, so a build 3.9 days old reports 3 days. The gate requires
        // more than three days, so the value is at least 3.
        int daysOld = (int) ((DateTimeUtils.currentTimeMillis() - BuildConfig.getBuildTimestamp()) / 86400000);
        builder.setTitle("Update me!");
        builder.setMessage("Your Examplebooks QA build is over " + daysOld + " days old!  Help our testing efforts by updating to the latest QA build and reporting any issues you encounter.");
        builder.setNegativeText("No thank you");
        builder.setPositiveRes(AppResourceIds.updateQaNagButton);
        builder.setReceiverClass(QADialogListener.class);
        builder.show(fragmentManager, "UpdateQANag");
    }
}
