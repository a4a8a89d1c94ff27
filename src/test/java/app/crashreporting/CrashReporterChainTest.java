/*
 * Starts the manifest's application under AppTestRunner and checks that its crash reporter is a
 * CompositeCrashReporter. It then logs an error with an exception through the app's Log.
 * Robolectric's captured logs under the Crashlytics tag are searched for both that exception
 * object and the message.
 */
package app.crashreporting;

import static org.junit.Assert.assertTrue;

import com.solvirel.app.SolvirelApp;

import app.injection2.Log;

import audioplayer.CompositeCrashReporter;

import com.solvirel.app.AppTestRunner;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

/** Runs with the Application that the manifest names, which sets up logging and crash reporting. */
@RunWith(AppTestRunner.class)
public class CrashReporterChainTest {

    @Test
    public void loggedErrorsReachTheCrashReporter() {
        SolvirelApp app = (SolvirelApp) RuntimeEnvironment.getApplication();
        assertTrue(app.getCrashReporter() instanceof CompositeCrashReporter);

        // Clears earlier entries so that only this call's output is searched.
        ShadowLog.clear();
        IllegalStateException failure = new IllegalStateException("page decode failed");
        Log.errorWithThrowable("ReaderTest", "could not render page 3", failure);

        boolean recorded = false;
        boolean logged = false;
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("Crashlytics")) {
            // Compared by identity, so the very exception passed in must be recorded.
            recorded |= item.throwable == failure;
            // msg may be null for entries logged without text.
            logged |= item.msg != null && item.msg.contains("could not render page 3");
        }
        assertTrue("the exception is recorded", recorded);
        assertTrue("the message is logged with the report", logged);
    }
}
