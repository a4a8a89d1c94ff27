/*
 * Uploads stored analytics log files to the backend in JSON batches. canUpload lists the store's
 * log ids, skips the id the store reports as latest, and hands each other id to deliverFile.
 * deliverFile locks the log, reads its rows, optionally puts a padding row first, splits the rows
 * into groups of 50 and posts each group through postEvents. After each accepted or oversized
 * group it advances the store's offset, and once every group is done it resets the offset and
 * deletes the log. A generic failure stops that log and makes canUpload return false, while the
 * remaining logs are still tried.
 */
package com.solvirel.app.scranalytics;

import com.solvirel.api.ApiClient;
import com.solvirel.api.ApiResponse;
import com.solvirel.api.ApiRequest.AnalyticsRequest;

import app.di3.ServiceLocator;
import app.extensions.ApiErrorExtKt;
import app.extensions.RandomStringsKt;
import app.injection2.FatalException;
import app.injection2.Log;

import audioplayer.CrashReporter;

import com.solvirel.app.features.DevSettings;

import java.nio.channels.OverlappingFileLockException;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class LogDelivererImpl implements UploadPolicy {

    private static final String LOG_TAG = "Solvirel-Scranalytics-2";

    /**
     * Null until the service locator's inject call in the constructor fills it; postEvents
     * dereferences it whenever a post fails for a reason other than connection.
     */
    CrashReporter logger;
    ScranalyticsLogStore logFileStore;

    public LogDelivererImpl() {
        logFileStore = ScranalyticsLogStore.getInstance();
        ServiceLocator.get().inject(this);
    }

    /**
     * SUCCESS and PAYLOAD_OVERSIZE_FAILURE both make deliverFile advance the log offset past the
     * batch; only GENERIC_FAILURE stops delivery of the log.
     */
    public enum SendResult {
        SUCCESS,
        PAYLOAD_OVERSIZE_FAILURE,
        GENERIC_FAILURE,
    }

    /**
     * Posts one batch synchronously on the calling thread and times the call. A failure that is
     * not a connection error is reported with the request body and the elapsed time. A success
     * reports the batch's event count as delivered. Any failure, including a connection error,
     * maps to PAYLOAD_OVERSIZE_FAILURE when the response counts as content too large, and
     * otherwise to GENERIC_FAILURE.
     */
    private SendResult postEvents(JSONArray jsonBatch) {

        final String contentString = jsonBatch.toString();

        final ApiClient.ApiRequest request = ApiClient.post(AnalyticsRequest.create(contentString, "mobile_analytics"));

        long startTime = System.currentTimeMillis();
        ApiResponse response = request.executeSync();
        long timeTaken = System.currentTimeMillis() - startTime;

        // Connection errors skip the content reporting. getFailure is only read here when the
        // response was not successful, because of the short-circuit.
        if (!response.isSuccessful() && !response.getFailure().isConnectionError()) {
            final int contentChars = contentString.length();
            // Example: a 25,000-character body fails this test, so only its first 9,999 characters
            // are logged, together with the full count.
            if (contentChars < 10_000) {
                logger.log("Failed to send event - numChars: " + contentChars + ", content: " + contentString);
            } else {
                final String contentStringPreview = contentString.substring(0, 9_999);
                logger.log(
                        "Failed to send event request with >10k chars (numChars: " + contentChars + ")\n" +
                                " content preview: " + contentStringPreview
                );
            }
            Log.nonFatal(LOG_TAG, "Scranalytics log post failed for non-connection-related reason - " +
                    "timeTaken (milliseconds): " + timeTaken + ", numChars: " + contentChars + ", failureInfo: " +
                    response.getFailure()
            );
        } else if (response.isSuccessful()) {

            // Forward the sent event count
            ScranalyticsComponent component = ScranalyticsComponentFactory.INSTANCE.get();
            // Counts events, not characters: a batch of 50 rows reports 50.
            component.getCountLogger().logDeliveredCount(jsonBatch.length());
        }

        if (Scranalytics.logEnabled) {
            Log.infoWithTag(LOG_TAG, "Number of events sent to backend - " + jsonBatch.length());
        }

        if (response.isSuccessful()) {
            return SendResult.SUCCESS;
        }

        Log.errorWithTag(LOG_TAG, "Error sending log: " + response.getFailure());
        // Checked only after a failure, so a successful response never reaches this test.
        if (ApiErrorExtKt.isContentTooLarge(response)) {
            return SendResult.PAYLOAD_OVERSIZE_FAILURE;
        }

        return SendResult.GENERIC_FAILURE;
    }

    /**
     * Splits rows into consecutive groups of at most 50. Example: 120 rows give index ranges 0–50,
     * 50–100 and 100–120. An empty list gives no groups. The groups are subList views of toSend,
     * so toSend must not be structurally changed while the groups are in use.
     */
    private List<List<JSONArray>> partitionBatches(List<JSONArray> toSend) {
        List<List<JSONArray>> batches = new ArrayList<>();
        int batchingSize = 50;
        for (int i = 0; i < toSend.size(); i += batchingSize) {
            final int endIndex = i + batchingSize > toSend.size() ? toSend.size() : i + batchingSize;
            final List<JSONArray> subList = toSend.subList(i, endIndex);
            batches.add(subList);
        }
        return batches;
    }

    /**
     * Each row array becomes one element, so the request body is a JSON array of row arrays.
     */
    private JSONArray toJsonBatch(List<JSONArray> batch) {
        JSONArray jsonBatch = new JSONArray();
        for (JSONArray event : batch) {
            jsonBatch.put(event);
        }
        return jsonBatch;
    }

    /**
     * Returns true when every attempted log was delivered or treated as delivered, and also when
     * there are no logs. It keeps going after a failed log. Because it is synchronized, two calls
     * on one instance cannot run at the same time.
     */
    @Override
    public synchronized boolean canUpload(String caller) {
        List<String> logFiles = logFileStore.listLogIds();
        if (Scranalytics.logEnabled) {
            Log.debugWithTag(LOG_TAG, "Delivering logs (called by: " + caller + "). " +
                    logFiles.size() + " logs found");
        }

        String currentLogId = logFileStore.getLatestLogId();
        boolean delivered = true;

        for (String logId : logFiles) {
            // A null latest id skips nothing. Otherwise the latest log is left alone and only
            // older logs are uploaded.
            if (currentLogId != null && logId.equals(currentLogId)) {
                continue;
            }
            if (!deliverFile(logId)) {
                delivered = false;
            }
        }

        if (Scranalytics.logEnabled) {
            String status = delivered ? "succeeded" : "failed in at least one case";
            Log.debugWithTag(LOG_TAG, "Log delivery " + status);
        }
        return delivered;
    }

    @Override
    public boolean isConnected() {
        // Returns whether the store has pending logs; the engine's scheduleDelivery skips
        // canUpload when this is false.
        return logFileStore.hasPendingLogs();
    }

    /**
     * Builds a FAKE_EVENT row that copies the session, device, OS, app version, time and user
     * columns from the first row. Its message object holds N random letters, where N is parsed
     * from the dev setting's input text. The row is placed at index 0. An empty list, an
     * unparsable number or a JSON error leaves the list unchanged.
     */
    private void insertOversizeNotice(List<JSONArray> originalLogs) {
        if (!originalLogs.isEmpty()) {
            final JSONArray originalLog = originalLogs.get(0);
            try {
                final int paddingChars = Integer.parseInt(
                        DevSettings.Features.INSTANCE.getSendOversizedScranalyticsLogs().getInputText()
                );
                final JSONArray fakeLog = new JSONArray();
                // Used as the insertion index, so the padding row lands in the first 50-row batch.
                final int fakeRandomEventId = 0;
                fakeLog.put(ScranalyticsEngine3.LogColumn.APP_SESSION_ID_STR.ordinal(), originalLog.get(ScranalyticsEngine3.LogColumn.APP_SESSION_ID_STR.ordinal()));
                fakeLog.put(ScranalyticsEngine3.LogColumn.DEVICE_ID_STR.ordinal(), originalLog.get(ScranalyticsEngine3.LogColumn.DEVICE_ID_STR.ordinal()));
                fakeLog.put(ScranalyticsEngine3.LogColumn.DEVICE_TYPE_STR.ordinal(), originalLog.get(ScranalyticsEngine3.LogColumn.DEVICE_TYPE_STR.ordinal()));
                fakeLog.put(ScranalyticsEngine3.LogColumn.OS_VERSION_STR.ordinal(), originalLog.get(ScranalyticsEngine3.LogColumn.OS_VERSION_STR.ordinal()));
                fakeLog.put(ScranalyticsEngine3.LogColumn.APP_VERSION_STR.ordinal(), originalLog.get(ScranalyticsEngine3.LogColumn.APP_VERSION_STR.ordinal()));
                fakeLog.put(ScranalyticsEngine3.LogColumn.EVENT_TIME.ordinal(), originalLog.get(ScranalyticsEngine3.LogColumn.EVENT_TIME.ordinal()));
                fakeLog.put(ScranalyticsEngine3.LogColumn.USER_ID.ordinal(), originalLog.get(ScranalyticsEngine3.LogColumn.USER_ID.ordinal()));
                fakeLog.put(ScranalyticsEngine3.LogColumn.EVENT_NAME.ordinal(), "FAKE_EVENT");
                final JSONObject fakeInfo = new JSONObject();
                fakeInfo.put("text", RandomStringsKt.randomLetters(paddingChars));
                fakeLog.put(ScranalyticsEngine3.LogColumn.MESSAGE_OBJ.ordinal(), fakeInfo);
                originalLogs.add(fakeRandomEventId, fakeLog);
            } catch (NumberFormatException exception) {
                Log.errorWithThrowable(LOG_TAG, "Failed to process analytics data - invalid number format", exception);
                return;
            } catch (JSONException exception) {
                Log.errorWithThrowable(LOG_TAG, "Failed to process analytics data - invalid JSON structure", exception);
                return;
            }
        }
    }

    /**
     * Returns true for a delivered log and also when another consumer holds or has already removed
     * it. Returns false for an unreadable log, a generic send failure or an unexpected exception.
     * The lock comes from try-with-resources, so an exception thrown while closing it also reaches
     * the generic catch.
     */
    private boolean deliverFile(String logId) {
        try (AutoCloseable logLock = logFileStore.lockLog(logId)) {

            if (logLock == null) {
                Log.infoWithTag(LOG_TAG, "Unable to acquire lock for file " + logId + ". Other process is consuming it, so marking as success.");
                return true;
            }
            // Re-checked after locking, because another consumer may have delivered and deleted
            // the log after canUpload listed it.
            if (!logFileStore.listLogIds().contains(logId)) {
                Log.infoWithTag(LOG_TAG, "Unable to acquire lock for file " + logId + ". Other process is consuming it, so marking as success.");
                return true;
            }

            List<JSONArray> logs = logFileStore.readLog(logId);
            if (logs == null) {
                Log.fatalWithTag(LOG_TAG, "Failed to read log " + logId);
                return false;
            }

            // When the dev switch is on, the padding row is inserted before partitioning, so the
            // offsets below count it too.
            final boolean shouldSendOversize = DevSettings.Features.INSTANCE.getSendOversizedScranalyticsLogs().isOn();
            if (shouldSendOversize) {
                insertOversizeNotice(logs);
            }

            // Build / Execute Requests / Report Results
            for (List<JSONArray> batch : partitionBatches(logs)) {

                JSONArray jsonBatch = toJsonBatch(batch);
                SendResult sendResult = postEvents(jsonBatch);

                switch (sendResult) {
                    case SUCCESS:
                        // Records progress one batch at a time; earlier batches stay counted if a
                        // later batch fails.
                        logFileStore.addOffset(logId, batch.size());
                        break;
                    case PAYLOAD_OVERSIZE_FAILURE:
                        // the oversized batch is skipped
                        Log.nonFatal(LOG_TAG, "Analytics API request failed for log id " + logId + " : log too large : " + jsonBatch.toString().length() + " characters");
                        // The oversized batch still advances the offset, so the log can finish and
                        // be deleted instead of stalling on it.
                        logFileStore.addOffset(logId, batch.size());
                        break;
                    case GENERIC_FAILURE:
                        Log.warningWithTag(LOG_TAG, "Analytics API request failed for log id " + logId);
                        return false;
                }
            }

            if (Scranalytics.logEnabled) {
                Log.debugWithTag(LOG_TAG, "Finished sending log " + logId + ".  Deleting");
            }
            // The offset is reset before deletion, so no offset is left behind for this id.
            logFileStore.resetOffset(logId);
            logFileStore.deleteLog(logId);

        } catch (FatalException e) {
            // Rethrown, so the generic catch below cannot turn a fatal error into a false result.
            throw e;
        } catch (OverlappingFileLockException e) {
            // Treated like a held lock: the method falls through to return true.
            Log.infoWithTag(LOG_TAG, "Other thread already has lock. Log is already being processed - " + logId + ". Treating as success");
        } catch (Exception e) {
            Log.errorWithThrowable(LOG_TAG, "Error when getting lock for file " + logId, e);
            return false;
        }
        return true;
    }

}
