/*
 * Checks that analytics events reach a local API server. An event is logged, found in the log
 * store and rolled with flush; once delivery runs, the log is deleted and the event appears in the
 * server's persisted JSON. The second test freezes the Joda clock so two flushes land in the same
 * millisecond. It checks the "_1" name of the second log and that only the closed log is sent.
 */
package com.solvirel.app.scranalytics;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.solvirel.api.ApiClient;
import com.solvirel.app.AppTestRunner;

import apiserver.LocalApiServer;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.joda.time.DateTimeUtils;
import org.json.JSONArray;
import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;

/** Runs with the Application that the manifest names, which starts the analytics engine. */
@RunWith(AppTestRunner.class)
public class ScranalyticsDeliveryTest {

    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    private LocalApiServer server;
    private File serverData;

    @Before
    public void startServer() throws Exception {
        serverData = folder.newFile("server.json");
        // The server persists to this file. It starts with an empty store, documents and library,
        // and delivery adds store.analytics, which is read back below.
        Files.write(serverData.toPath(), "{\"store\":{},\"documents\":{},\"library\":[]}".getBytes(StandardCharsets.UTF_8));
        server = LocalApiServer.start(0, serverData);
        ApiClient.configureHost("http", server.getAuthority(), "/api/v2/");
    }

    @After
    public void stopServer() {
        server.stop();
    }

    /**
     * Only the first row with the event name is judged, by whether its doc_id is "42"; a null log
     * holds nothing.
     */
    private static boolean holds(List<JSONArray> rows, String eventName) throws Exception {
        if (rows == null) {
            return false;
        }
        for (JSONArray row : rows) {
            if (eventName.equals(row.getString(ScranalyticsEngine3.LogColumn.EVENT_NAME.ordinal()))) {
                return "42".equals(row.getJSONObject(ScranalyticsEngine3.LogColumn.MESSAGE_OBJ.ordinal()).getString("doc_id"));
            }
        }
        return false;
    }

    /** The log the engine wrote the event to (the only one while it runs: getLatestLogId names one only once a log is pending). */
    private static String logHolding(ScranalyticsLogStore store, String eventName) throws Exception {
        for (String logId : store.listLogIds()) {
            if (holds(store.readLog(logId), eventName)) {
                return logId;
            }
        }
        return null;
    }

    @Test
    public void trackedEventIsQueuedThenSentToTheServer() throws Exception {
        Scranalytics.startSession();
        Map<String, String> params = new HashMap<>();
        params.put("doc_id", "42");
        Scranalytics.logEvent2("BOOK_OPENED", params);

        ScranalyticsLogStore store = ScranalyticsLogStore.getInstance();
        // Polls every 50 ms for up to 10 s, because the engine writes the event asynchronously.
        long deadline = System.currentTimeMillis() + 10_000;
        String queuedLog = logHolding(store, "BOOK_OPENED");
        while (queuedLog == null && System.currentTimeMillis() < deadline) {
            Thread.sleep(50);
            queuedLog = logHolding(store, "BOOK_OPENED");
        }
        assertTrue("the event is written to the current log", queuedLog != null);

        store.flush();
        assertTrue(new LogDelivererImpl().canUpload("test"));
        // The roll also has the engine deliver on its worker; a log that it holds counts as sent here.
        deadline = System.currentTimeMillis() + 10_000;
        // Delivery is shown finished only when the log id disappears, since a sent log is deleted.
        while (store.listLogIds().contains(queuedLog) && System.currentTimeMillis() < deadline) {
            Thread.sleep(50);
        }

        assertFalse("a delivered log is deleted", store.listLogIds().contains(queuedLog));
        // The events field is itself a JSON string, so it is parsed a second time. Each row uses
        // the same LogColumn layout as the device log.
        JsonObject data = JsonParser.parseString(new String(Files.readAllBytes(serverData.toPath()), StandardCharsets.UTF_8)).getAsJsonObject();
        JsonObject posted = data.getAsJsonObject("store").getAsJsonObject("analytics");
        assertEquals("mobile_analytics", posted.get("group").getAsString());
        JsonArray rows = JsonParser.parseString(posted.get("events").getAsString()).getAsJsonArray();
        boolean sent = false;
        // |= keeps sent true once any row matches, whatever the row order.
        for (int i = 0; i < rows.size(); i++) {
            sent |= "BOOK_OPENED".equals(rows.get(i).getAsJsonArray().get(ScranalyticsEngine3.LogColumn.EVENT_NAME.ordinal()).getAsString());
        }
        assertTrue("the server got the event", sent);
    }

    @Test
    public void twoLogsOpenedInOneMillisecondSendTheClosedOneAndKeepTheOneBeingWritten() throws Exception {
        Scranalytics.startSession();
        long deadline = System.currentTimeMillis() + 10_000;
        // The flushes below act on a running engine, so this waits for it first, up to 10 s.
        while (!Scranalytics.isEngineRunning() && System.currentTimeMillis() < deadline) {
            Thread.sleep(50);
        }
        assertTrue(Scranalytics.isEngineRunning());

        ScranalyticsLogStore store = ScranalyticsLogStore.getInstance();
        // The time is a minute ahead of now, so no existing log carries this name. With the clock
        // fixed at T, the first flush opens log T and the second opens T_1, leaving T closed.
        String millis = String.valueOf(System.currentTimeMillis() + 60_000);
        DateTimeUtils.setCurrentMillisFixed(Long.parseLong(millis));
        try {
            store.flush();
            // The log of that millisecond exists, so the next one is named with "_1".
            store.flush();
            assertTrue(store.listLogIds().contains(millis + "_1"));

            // The result is not asserted here; the loop below waits up to 10 s for T to be
            // removed.
            new LogDelivererImpl().canUpload("test");
            deadline = System.currentTimeMillis() + 10_000;
            while (store.listLogIds().contains(millis) && System.currentTimeMillis() < deadline) {
                Thread.sleep(50);
            }
            assertFalse("the closed log is sent", store.listLogIds().contains(millis));
            assertTrue("the log being written stays", store.listLogIds().contains(millis + "_1"));
        } finally {
            // This is in finally, so Joda's system clock is restored for later tests even when an
            // assertion fails.
            DateTimeUtils.setCurrentMillisSystem();
        }
    }
}
