/*
 * Points ApiClient at a local API server, logs in through UserManager with a token and a state,
 * and waits for the callback. The callback completes a future with either the session or the
 * failure. If the login fails, the cast at the end throws. The test then checks that UserManager
 * holds a session with the same key and user id 101.
 */
package app.injection2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.solvirel.api.ApiClient;
import com.solvirel.api.FailureInformation;
import com.solvirel.api.models.Session;
import app.featureflag.SessionCallback;
import com.solvirel.app.AppTestRunner;

import apiserver.LocalApiServer;

import java.util.concurrent.CompletableFuture;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;

/** Logging in with the sign-in provider's token opens a session that the API gives for that user. */
@RunWith(AppTestRunner.class)
public class LoginTest {

    private LocalApiServer server;

    @Before
    public void startServer() throws Exception {
        server = LocalApiServer.start(0, null);
        ApiClient.configureHost("http", server.getAuthority(), "/api/v2/");
    }

    @After
    public void stopServer() {
        server.stop();
    }

    @Test
    public void loggingInStartsTheSessionTheServerGives() throws Exception {
        UserManager users = UserManager.getInstance();
        // The future is typed Object because either callback may complete it.
        CompletableFuture<Object> result = new CompletableFuture<>();
        users.loginAuth0("provider-token", "state-1", new SessionCallback() {
            @Override
            public void onSession(Session session) {
                result.complete(session);
            }

            @Override
            public void onAccountResult(FailureInformation failure) {
                result.complete(failure);
            }
        });

        // The answer is handed to the callback on the main thread.
        for (int i = 0; i < 100 && !result.isDone(); i++) {
            // Each round waits 50 ms and then idles the main looper so the posted callback can
            // run, for at most 100 rounds.
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
        Session session = (Session) result.getNow(null);
        assertTrue(users.hasSession());
        assertNotNull(session.getSessionKey());
        assertEquals(session.getSessionKey(), users.getSession().getSessionKey());
        // 101 is the user id in the session the local server returns.
        assertEquals(101, users.getSession().getSolvirelUserId());
    }
}
