/*
 * Each test gets its own local API server, and ApiClient is pointed at it before the test and the
 * server is stopped after it. runUntilClosed launches UpdateSubscriptionActivity and polls the
 * main looper until the activity finishes. The result code then tells renewal apart from failure.
 * The renewal test also reads back from the server what the renew endpoint stored.
 */
package com.solvirel.app.account;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;

import apiserver.LocalApiServer;

import app.model.DialogArgument;

import com.solvirel.api.ApiClient;
import com.solvirel.app.AppTestRunner;

import java.io.InputStream;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.Scanner;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

@RunWith(AppTestRunner.class)
public class UpdateSubscriptionActivityTest {

    private LocalApiServer server;

    @Before
    public void startServer() throws Exception {
        // Port 0 lets the server take any free port, and getAuthority then gives the host and port
        // that ApiClient must use.
        server = LocalApiServer.start(0, null);
        ApiClient.configureHost("http", server.getAuthority(), "/api/v2/");
    }

    @After
    public void stopServer() {
        server.stop();
    }

    private static UpdateSubscriptionActivity runUntilClosed(Intent intent) throws InterruptedException {
        UpdateSubscriptionActivity activity =
                Robolectric.buildActivity(UpdateSubscriptionActivity.class, intent).setup().get();
        // The deadline is 10 seconds of wall time. Each pass runs the main looper's queued work,
        // then sleeps 20 ms so the network call on other threads can post its result.
        long deadline = System.currentTimeMillis() + 10_000;
        while (!activity.isFinishing() && System.currentTimeMillis() < deadline) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        // Fails if the activity was still open when the deadline passed.
        assertTrue(activity.isFinishing());
        return activity;
    }

    @Test
    public void renewingTellsTheServerAndClosesWithOk() throws Exception {
        // The RENEW_SUBSCRIPTION_CLEAN_NAV extra set to true is the only extra given here. The
        // unreachable-server test starts without it.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), UpdateSubscriptionActivity.class)
                .putExtra(DialogArgument.RENEW_SUBSCRIPTION_CLEAN_NAV.getValue(), true);
        UpdateSubscriptionActivity activity = runUntilClosed(intent);
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());

        // A plain GET on the renew path returns what the server stored from the renewal. The "\A"
        // delimiter makes Scanner return the whole stream as one token.
        try (InputStream in = new URL("http://" + server.getAuthority() + "/api/v2/payments/renew").openStream()) {
            String stored = new Scanner(in, StandardCharsets.UTF_8.name()).useDelimiter("\\A").next();
            assertTrue(stored, stored.contains("logged_in"));
        }
    }

    @Test
    public void anUnreachableServerLeavesTheSubscriptionAsItWas() throws Exception {
        // With the server stopped before launch, the activity's request cannot connect, and it is
        // expected to close with RESULT_CANCELED.
        server.stop();
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), UpdateSubscriptionActivity.class);
        UpdateSubscriptionActivity activity = runUntilClosed(intent);
        assertEquals(Activity.RESULT_CANCELED, shadowOf(activity).getResultCode());
    }
}
