/*
 * Checks that the store's install referrer broadcast, through the app's registered receiver, puts
 * both a referrer event and an APP_DOWNLOAD event into the analytics log store. Each test sends
 * the broadcast and idles the main looper so the receiver runs. It then polls the store with
 * waitForEvent, because the engine writes the rows after the broadcast returns.
 */
package com.solvirel.app.install;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.os.Looper;

import com.solvirel.app.AppTestRunner;
import com.solvirel.app.scranalytics.ScranalyticsEngine3;
import com.solvirel.app.scranalytics.ScranalyticsLogStore;

import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;

/** The store's install broadcast, as the manifest registers its receiver: both events land in the analytics log. */
@RunWith(AppTestRunner.class)
public class InstallReferrerReceiverTest {

    @Test
    public void aReferredInstallLogsTheReferrerAndTheDownload() throws Exception {
        // The outer query gives utm_source=mail. Its referrer value decodes to
        // doc_id=42&doc_title=Salt, and those pairs come back as referring_doc_id and
        // referring_doc_title.
        RuntimeEnvironment.getApplication().sendBroadcast(new Intent("com.android.vending.INSTALL_REFERRER")
                .putExtra("referrer", "utm_source=mail&referrer=doc_id%3D42%26doc_title%3DSalt"));
        Shadows.shadowOf(Looper.getMainLooper()).idle();

        JSONObject referrer = waitForEvent("APPSFLYER_REFERRER");
        assertEquals("mail", referrer.getString("utm_source"));
        assertEquals("42", referrer.getString("referring_doc_id"));
        assertEquals("Salt", referrer.getString("referring_doc_title"));
        assertTrue(waitForEvent("APP_DOWNLOAD").has("is_tablet"));
    }

    @Test
    public void anInstallWithNoReferrerLogsBoth() throws Exception {
        RuntimeEnvironment.getApplication().sendBroadcast(new Intent("com.android.vending.INSTALL_REFERRER"));
        Shadows.shadowOf(Looper.getMainLooper()).idle();

        // With no referrer extra, the referrer event is still logged, only without the referring_
        // keys.
        assertFalse(waitForEvent("APPSFLYER_REFERRER").has("referring_doc_id"));
        assertTrue(waitForEvent("APP_DOWNLOAD").has("is_tablet"));
    }

    /** The parameters of the named event once the analytics engine has written it to a log. */
    private static JSONObject waitForEvent(String eventName) throws Exception {
        ScranalyticsLogStore store = ScranalyticsLogStore.getInstance();
        // Up to 200 passes 50 ms apart, about 10 s, each scanning every log. Rows are JSON arrays
        // indexed by LogColumn ordinals, and the first row with a matching name is returned.
        for (int i = 0; i < 200; i++) {
            for (String logId : store.listLogIds()) {
                List<JSONArray> rows = store.readLog(logId);
                // A log that reads as null is treated as empty.
                for (JSONArray row : rows == null ? List.<JSONArray>of() : rows) {
                    if (eventName.equals(row.getString(ScranalyticsEngine3.LogColumn.EVENT_NAME.ordinal()))) {
                        return row.getJSONObject(ScranalyticsEngine3.LogColumn.MESSAGE_OBJ.ordinal());
                    }
                }
            }
            Thread.sleep(50);
        }
        throw new AssertionError(eventName + " is not in the analytics log");
    }
}
