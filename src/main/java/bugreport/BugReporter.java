/*
 * Files a bug report in two API round trips with file uploads between them. create snapshots free
 * disk space, SDK level, device model, build revision, each dev-settings feature that is on and
 * the default log types. submit posts these with the user's description and gets back a BugReport
 * whose logs each carry an upload URL. uploadLogs starts one background PUT per log, and
 * pendingUploads counts the slots down so that confirmBugReport runs after the last upload
 * succeeds. reportFailure handles every failure: on the main thread it logs, notifies the listener
 * and shows a toast.
 */
package bugreport;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Build;

import com.google.firebase.perf.network.FirebasePerfOkHttpClient;
import com.solvirel.api.ApiCallback;
import com.solvirel.api.ApiClient;
import com.solvirel.api.ApiRequest;
import com.solvirel.api.FailureInformation;
import com.solvirel.api.models.BugReport;
import com.solvirel.api.models.BugReportLog;
import com.solvirel.app.build.BuildConfig;
import com.solvirel.app.features.JalmeZaCategory;
import com.solvirel.app.features.DevSettings;
import com.solvirel.app.features.IJalmeZa;
import com.solvirel.app.ui.Toaster;
import com.solvirel.data.download.SolvirelFileUtils;

import app.injection2.Log;

import app.util3.BackgroundExecutor;
import app.util3.MainThreadHandler;
import app.util3.RunnableTask;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.util.ArrayList;
import java.util.concurrent.atomic.AtomicInteger;

import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

public class BugReporter {

    /**
     * Invoked after confirmation succeeds and on each reportFailure call; the listener field may
     * be null, and then nothing is called.
     */
    public interface CompletionCallback {
        void onComplete();
    }

    private final Context context;

    private final Bitmap screenshot;
    private final double diskSpace;
    private final int sdkVersion;
    private final String deviceModel;
    private final String appRevision;
    /**
     * Holds the toString value of each feature that was on when create ran.
     */
    private final ArrayList enabledFeatures;
    /**
     * Holds LogType names; submit appends to this same list when a screenshot is requested.
     */
    private final ArrayList logTypes;
    private final CompletionCallback listener;

    /**
     * Null until the submit call succeeds; uploadLogs and confirmBugReport read its logs and id,
     * so they must only run after it is set.
     */
    private BugReport bugReport;
    /**
     * Set in uploadLogs to the slot count. Successful uploads and skipped slots count down, and the
     * confirmation is posted when the count reaches zero.
     */
    private AtomicInteger pendingUploads;

    private BugReporter(Context context, Bitmap screenshot, double diskSpace, int sdkVersion, String deviceModel, String appRevision, ArrayList enabledFeatures, ArrayList logTypes, CompletionCallback listener) {
        this.context = context;
        this.screenshot = screenshot;
        this.diskSpace = diskSpace;
        this.sdkVersion = sdkVersion;
        this.deviceModel = deviceModel;
        this.appRevision = appRevision;
        this.enabledFeatures = enabledFeatures;
        this.logTypes = logTypes;
        this.listener = listener;
    }

    /**
     * Tells the API, by report id, that every file is in place; the path that brings
     * pendingUploads to zero posts this to the main thread.
     */
    private void confirmBugReport() {
        ApiClient.post(ApiRequest.BugReportConfirmRequest.create(bugReport.getId())).enqueue(new ApiCallback<BugReport>() {
            @Override
            public void onFailure(FailureInformation information) {
                reportFailure("failure while confirming bug report : " + information.getReason());
            }

            @Override
            public void onSuccess(BugReport report) {
                notifyListener();
                Toaster.show("Bug reported successfully", 1);
            }
        });
    }

    /**
     * Device and build values are read here on the calling thread, so they reflect the moment the
     * reporter is created, not the moment submit is called.
     */
    public static BugReporter create(Context context, Bitmap screenshot, CompletionCallback listener) {
        double diskSpace = SolvirelFileUtils.getAvailableKilobytes();
        int sdkVersion = Build.VERSION.SDK_INT;
        String deviceModel = Build.MODEL;
        String appRevision = BuildConfig.getShortHeadRevision();

        final ArrayList enabledFeatures = new ArrayList();

        // Walks every category and keeps each feature whose isOn is true; if none is on, an empty
        // array is sent.
        for (JalmeZaCategory category : DevSettings.Companion.getAllCategories()) {
            for (IJalmeZa feature: category.getFeatures()) {
                if (feature.isOn()) {
                    enabledFeatures.add(feature.toString());
                }
            }
        }

        ArrayList logTypes = new ArrayList();
        // bug report is defaulted to include logs and additional info
        logTypes.add(BugReport.LogType.debug.name());
        logTypes.add(BugReport.LogType.additional_info.name());

        return new BugReporter(context, screenshot, diskSpace, sdkVersion, deviceModel, appRevision, enabledFeatures, logTypes, listener);
    }

    private void notifyListener() {
        if (listener != null) {
            listener.onComplete();
        }
    }

    /**
     * Sends the DeviceInfo text as UTF-8 plain text; an exception while building that text becomes
     * a reported failure, and the slot is never counted down.
     */
    private void uploadAdditionalInfo(BugReportLog log) {
        try {
            DeviceInfo deviceInfo = new DeviceInfo(context);
            String info = deviceInfo.getInfo();
            RequestBody body = RequestBody.create(MediaType.parse("text/plain; charset=utf-8"), info);

            uploadToS3(log.getUploadUrl(), body);
        } catch(Exception e) {
            reportFailure("Failure to process additional info : " + e.getMessage());
        }
    }

    /**
     * Runs on a background task: it writes a logcat dump into a fresh temp file in the cache
     * directory, then uploads that file.
     */
    private void uploadLogFile(final BugReportLog log) {
        File systemLog;

        try {
            systemLog = File.createTempFile("bug-report-log", ".txt", context.getCacheDir());
        } catch (Exception e) {
            reportFailure("failure while creating log file : " + e.getMessage());
            return;
        }

        // Callbacks and filters are null and writeLogcat is called directly, so the dump runs
        // synchronously on this background thread rather than as an AsyncTask, and logcat gets no
        // extra arguments.
        CollectLogTask collectLogTask = new CollectLogTask(systemLog, null, null, null);
        boolean isFileOutputSuccess = collectLogTask.writeLogcat();

        if (isFileOutputSuccess)  {
            RequestBody body = RequestBody.create(MediaType.parse("text/plain; charset=utf-8"), systemLog);
            uploadToS3(log.getUploadUrl(), body);
        } else {
            reportFailure("failure while generating system log");
        }
    }
    /**
     * Encodes the bitmap as PNG into memory and uploads the bytes; PNG is lossless, so the quality
     * value of 100 has no effect.
     */
    private void uploadScreenshot(Bitmap screenshot, BugReportLog log) {
        try {
            ByteArrayOutputStream outputStream = new ByteArrayOutputStream();
            screenshot.compress(Bitmap.CompressFormat.PNG, 100, outputStream);
            byte[] imageBytes = outputStream.toByteArray();
            RequestBody body = RequestBody.create(MediaType.parse("image/png"), imageBytes);
            uploadToS3(log.getUploadUrl(), body);
        } catch (Exception e) {
            reportFailure("Failure to process screen capture : " + e.getMessage());
        }
    }

    /**
     * Can be called from upload threads or API callbacks because the log, listener call and toast
     * are all posted to the main thread. It leaves pendingUploads alone, so after a failure the
     * count never reaches zero and confirmBugReport is not called for that report.
     */
    private void reportFailure(final String message) {
        MainThreadHandler.post(new RunnableTask() {
            @Override
            public void run() {
                Log.errorWithTag("BugReporter", message);
                notifyListener();
                Toaster.show("Bug report failed", 1);
            }
        });
    }

    /**
     * PUTs the body to the URL the API returned for this log and blocks until the response
     * arrives, so it must only run inside the background tasks that uploadLogs schedules. The
     * try-with-resources closes the response on every path.
     */
    private void uploadToS3(String url, RequestBody body) {
        OkHttpClient client = new OkHttpClient();

        Request request = new Request.Builder()
                .url(url)
                .put(body)
                .build();

        try (Response response = FirebasePerfOkHttpClient.execute(client.newCall(request))) {

            if (response.isSuccessful()) {
                // decrementAndGet is atomic, so only the upload that takes the count to zero posts
                // confirmation. Example: with three slots finishing in any order, the count goes
                // 2, 1, 0, and the third one posts.
                if (pendingUploads.decrementAndGet() == 0) {
                    MainThreadHandler.post(BugReporter.this::confirmBugReport);
                }
            } else {
                reportFailure("log file failed to PUT to S3: " + url);
            }
        } catch (Exception e) {
            reportFailure("failure while uploading bug report file: " + url);
        }
    }

    /**
     * Dispatches each returned slot by its type, compared case-insensitively against the LogType
     * names, to its own background task. It returns without confirming when the server sent no
     * slots.
     */
    private void uploadLogs() {
        if (bugReport.getBugReportLogs() == null || bugReport.getBugReportLogs().length == 0) {
            Log.fatalWithTag("BugReporter", "there should always be at least one log to upload");
            return;
        }

        BugReportLog[] logs =  bugReport.getBugReportLogs();

        // The count must hold the full slot count before any task is scheduled, because each task
        // decrements it as soon as its upload finishes.
        pendingUploads = new AtomicInteger(logs.length);
        for (final BugReportLog log : logs) {
            if (BugReport.LogType.debug.name().equalsIgnoreCase(log.getLogType())) {
                BackgroundExecutor.execute3(new Runnable() {
                    @Override
                    public void run() {
                        uploadLogFile(log);
                    }
                });

                continue;
            }

            if (BugReport.LogType.additional_info.name().equalsIgnoreCase(log.getLogType())) {
                BackgroundExecutor.execute3(new Runnable() {
                    @Override
                    public void run() {
                        uploadAdditionalInfo(log);
                    }
                });

                continue;
            }

            // A screenshot slot with no bitmap falls through to the skip path below. Example:
            // slots debug, additional_info and a screenshot with a null bitmap start the count at
            // 3; the loop takes it to 2, and the two uploads take it to 1 and then 0.
            if (BugReport.LogType.screenshot.name().equalsIgnoreCase(log.getLogType()) && screenshot != null) {
                BackgroundExecutor.execute3(new Runnable() {
                    @Override
                    public void run() {
                        uploadScreenshot(screenshot, log);
                    }
                });

                continue;
            }

            // Unmatched slots are counted down at once so they never hold back confirmation; if
            // every slot is skipped, the loop itself posts confirmBugReport.
            Log.fatalWithTag("BugReporter", "unknown log type returned from api");
            if (pendingUploads.decrementAndGet() == 0) {
                MainThreadHandler.post(BugReporter.this::confirmBugReport);
            }
        }
    }

    /**
     * The screenshot type is added before the arrays are built so the server creates a slot for
     * it.
     */
    public void submit(String description, boolean includeScreenshot, boolean isPublic) {
        if (includeScreenshot) {
            logTypes.add(BugReport.LogType.screenshot.name());
        }

        String[] enabledFeaturesStringArray = (String[])enabledFeatures.toArray(new String[enabledFeatures.size()]);
        String[] logTypesStringArray = (String[])logTypes.toArray(new String[logTypes.size()]);

        ApiClient.post(ApiRequest.BugReportSubmitRequest.create(
                diskSpace,
                sdkVersion,
                description,
                deviceModel,
                appRevision,
                enabledFeaturesStringArray,
                logTypesStringArray,
                isPublic)).enqueue(new ApiCallback<BugReport>() {
            @Override
            public void onFailure(FailureInformation information) {
                reportFailure("failure while submitting bug report : " + information.getReason());
            }

            @Override
            public void onSuccess(BugReport report) {
                // The returned report is stored before uploads begin, since uploadLogs and later
                // confirmation read it.
                if (report != null) {
                    bugReport = report;
                    uploadLogs();
                } else {
                    reportFailure("api returned null bug report object");
                }
            }
        });

    }
}
