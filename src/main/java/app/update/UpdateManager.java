/*
 * Singleton that detects version changes and downloads update APKs through DownloadManager.
 * checkForUpdate starts VersionCheckTask, which compares the stored "lastversion" with the running
 * version code in the background, records the first version ever seen, and, on a change that is
 * not the first launch of a non-store build, deletes old APKs. Its onPostExecute stores the result
 * inverted in upgraded and clears the home module caches. downloadLatestVersion builds the APK URL
 * from build settings and calls startDownload, which enqueues the request, saves its id in
 * DownloadPrefs and can show DownloadProgressDialog.
 */
package app.update;

import app.di3.ServiceLocator;
import app.preferences.DownloadPrefs;
import app.resources.AppResourceIds;
import app.util3.AppUtils;
import app.util3.BuildVersions;
import app.util3.PreferencesUtil;

import android.app.DownloadManager;
import android.app.DownloadManager.Request;
import android.content.Context;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.AsyncTask;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;

import com.solvirel.app.SolvirelApp;
import com.solvirel.app.build.BuildConfig;
import com.solvirel.app.home.HomeContentTypeStore;
import com.solvirel.app.ui.Toaster;

import app.injection2.Log;

import java.io.File;
import java.io.FilenameFilter;
import java.util.Locale;

public class UpdateManager {

    /**
     * Reads and writes the stored version codes off the main thread. The result is true only on
     * a launch that is not the first one and whose version changed.
     */
    private static class VersionCheckTask extends AsyncTask<Void, Boolean, Boolean> {
        /**
         * The store instance is fetched when the task object is created, on the calling thread.
         */
        HomeContentTypeStore homeTimestamps = HomeContentTypeStore.getInstance();

        @Override
        protected Boolean doInBackground(Void... ignored) {
            SharedPreferences settings = PreferencesUtil.getDefaultPreferences();

            int currentVersion = AppUtils.getVersionCode(SolvirelApp.getInstance());
            boolean userUpgraded = !AppUtils.isFirstLaunch();

            // -1 means no earlier run has stored a version.
            int lastVersion = settings.getInt("lastversion", -1);

            Log.infoWithTag(TAG, "Last: " + lastVersion + ", current: " + currentVersion);

            if (-1 == lastVersion) {
                // Written only when nothing was stored, so "firstversion" keeps the version of the
                // first recorded run.
                settings.edit().putInt("firstversion", currentVersion).apply();
            }

            if (lastVersion != currentVersion) {
                settings.edit().putInt("lastversion", currentVersion).apply();

                // Only record "upgrades" if it isn't the first run
                if (userUpgraded && BuildConfig.isNonStore()) {
                    Log.infoWithTag(TAG, "Update detected from version " + lastVersion + " to " + currentVersion);
                    publishProgress(true);

                    // Deleting old APKs happens on the background thread here, not in
                    // onPostExecute.
                    deleteOldApks(SolvirelApp.getInstance());
                }
            }

            // Example: last 40, current 41, not first launch gives true; a first launch or the
            // same version gives false. The non-store check is not part of this result.
            return userUpgraded && lastVersion != currentVersion;
        }

        @Override
        protected void onPostExecute(Boolean userUpgraded) {
            // The field holds the inverse of the task result, so it is false only after a
            // version change.
            UpdateManager.getInstance().upgraded = !userUpgraded;

            // After an upgrade, clear the old home caches
            if (!UpdateManager.getInstance().upgraded){
                Log.infoWithTag(TAG, "userUpgraded; clear home timestamps");
                homeTimestamps.clearAllHomeModuleCaches();
            }
        }
    }

    /**
     * Matching is case-sensitive on ".apk", and each match is logged as deleted before deletion is
     * tried.
     */
    private static class ApkFilter implements FilenameFilter {
        public boolean accept(@Nullable File dir, String filename) {
            if (filename.endsWith(".apk")) {
                Log.infoWithTag(TAG, "Deleting " + filename);
                return true;
            }

            return false;
        }
    }

    private static final String TAG = "UpdateUtils";
    /**
     * Fixed name under the app's external files directory, the same directory deleteOldApks
     * empties.
     */
    private static final String FILENAME = "Solvirel_Update.apk";
    private static UpdateManager instance;

    private DownloadManager downloadManager = (DownloadManager) SolvirelApp.getInstance().getSystemService(Context.DOWNLOAD_SERVICE);
    /**
     * Until VersionCheckTask finishes, the default false reads the same as a detected version
     * change.
     */
    private boolean upgraded;
    /**
     * Set once and not cleared here, so later checkForUpdate calls on this instance return at
     * once.
     */
    private boolean checking;

    private UpdateManager() {
    }

    private static UpdateManager createInstance() {
        UpdateManager updateManager = new UpdateManager();
        ServiceLocator.get().inject(updateManager);
        return updateManager;
    }

    /**
     * getExternalFilesDir returns null when shared storage is not available, and then nothing is
     * deleted.
     */
    public static void deleteOldApks(Context context) {
        // We get the directory and get its contents
        File directory = context.getExternalFilesDir(null);
        if (directory == null) {
            return;
        }
        Log.infoWithTag(TAG, "Deleting all .apk files from " + directory);
        File[] apkFiles = directory.listFiles(new ApkFilter());

        for (File apk : apkFiles) {
            // We try deleting each file and if failed we print out an error
            if (!apk.delete()) {
                Log.errorWithTag(TAG, "Old APKs were not deleted.");
            }
        }
    }

    /**
     * Synchronized, so threads calling at the same time share one injected instance.
     */
    public static synchronized UpdateManager getInstance() {
        if (instance == null) {
            instance = createInstance();
        }
        return instance;
    }

    public void checkForUpdate() {
        if (checking) {
            return;
        }
        checking = true;
        new VersionCheckTask().execute();
    }

    public void startDownload(String url, boolean showToast, @Nullable FragmentManager fragmentManager, boolean deleteBeforeDownload) {
        if (showToast) {
            Toaster.toastResource(AppResourceIds.starting_download_message, Toast.LENGTH_LONG);
        }

        // A missing install permission is only logged; the download is still enqueued.
        if (BuildVersions.isAtLeastOreo() && !SolvirelApp.getInstance().getPackageManager().canRequestPackageInstalls()) {
            Log.errorWithTag(TAG, "Permission to install apps not granted");
        }

        Request request = new Request(Uri.parse(url))
                .setTitle(SolvirelApp.getInstance().getString(AppResourceIds.upgrade_app_title))
                .setDestinationInExternalFilesDir(SolvirelApp.getInstance(), null, FILENAME)
                .setVisibleInDownloadsUi(true);


        long downloadId = downloadManager.enqueue(request);
        // Saving the id under the Update key lets other code find this download later.
        new DownloadPrefs(SolvirelApp.getInstance()).setDownloadId(DownloadPrefs.DownloadKey.Update, downloadId);

        Log.infoWithTag(TAG, "starting download id " + downloadId);

        // Without a FragmentManager the download runs with no progress dialog.
        if (fragmentManager != null) {
            DownloadProgressDialog.showProgressDialog(downloadId, fragmentManager);
        }
    }

    public void downloadLatestVersion(FragmentActivity activity) {
        String brand = BuildConfig.getBrandFlavor().name;
        // The brand name must be non-empty. For example, "solvirel" becomes "Solvirel".
        String brandCapital = brand.substring(0, 1).toUpperCase(Locale.US) + brand.substring(1);
        String releaseBranch = BuildConfig.isReleaseBranch() ? "-release" : "";
        String suffix = BuildConfig.canUseGooglePlayBilling() ? "-gpb" : "";
        String samsung = BuildConfig.isSamsungApps() ? "-Samsung" : "";
        String urlFormat = BuildConfig.apkUpgradeUrlFormat();

        // A null format means this build has no update URL, so nothing is downloaded.
        if (null == urlFormat) {
            Log.info("This version does not update.");
            return;
        }

        // Arguments fill the format in this order. For example, a release-branch Play billing
        // build gives "Solvirel", "-release", "-gpb", "".
        String urlString = String.format(Locale.US, urlFormat, brandCapital, releaseBranch, suffix, samsung);

        Log.infoWithTag(TAG, "Updating app... at " + urlString);

        // No toast here; the activity's FragmentManager makes startDownload show the progress
        // dialog.
        startDownload(urlString, false, activity.getSupportFragmentManager(), false);
    }
}
