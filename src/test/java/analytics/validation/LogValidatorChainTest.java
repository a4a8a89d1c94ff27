/*
 * Checks LogValidatorChain, which passes each log event to every handler in its list. One case
 * uses a paired validator that accepts a recommendation click only after a module view with the
 * same view id; the other counts a rejecting and an accepting handler together. Events are built
 * from key and value pairs with the log helper.
 */
package analytics.validation;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import android.app.Application;
import android.content.Context;

import app.injection2.StartLog;

import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/**
 * A plain Application keeps the app's own onCreate from running, so the log sink is set up by hand
 * below.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class LogValidatorChainTest {

    /** The validators log through Log, whose sink the Application's onCreate sets up first. */
    @Before
    public void setUpLog() {
        StartLog.setUp();
    }

    /**
     * keyValues alternates key and value; an odd count throws on the last key, and a repeated key
     * keeps its last value.
     */
    private static LogEvent log(String id, String... keyValues) {
        Map<String, String> params = new HashMap<>();
        for (int i = 0; i < keyValues.length; i += 2) {
            params.put(keyValues[i], keyValues[i + 1]);
        }
        return new LogEvent(params, id, false, 0L);
    }

    @Test
    public void recommendationClickPassesOnlyAfterItsModuleView() {
        Context context = RuntimeEnvironment.getApplication();
        LogValidatorChain chain = new LogValidatorChain(Collections.singletonList(new PairedLogValidator()));

        assertTrue(chain.validate(context, log("mv", "vi", "view-1", "mi", "m1")));
        assertTrue(chain.validate(context, log("rc", "vi", "view-1", "ri", "r1")));

        // A click whose view id, view-2, has had no module view makes the validator throw rather
        // than return false.
        try {
            chain.validate(context, log("rc", "vi", "view-2", "ri", "r2"));
            fail("a click with no module view in its page view must be rejected");
        } catch (PairedLogValidator.ValidationException expected) {
        }

        // After clear, the view-1 module view is forgotten, so the click that passed above now
        // throws.
        chain.clear();
        try {
            chain.validate(context, log("rc", "vi", "view-1", "ri", "r1"));
            fail("clear() must forget the module views seen before");
        } catch (PairedLogValidator.ValidationException expected) {
        }
    }

    @Test
    public void anyFailingValidatorFailsTheLogButAllSeeIt() {
        Context context = RuntimeEnvironment.getApplication();
        final int[] seen = {0};
        NotificationHandler rejecting = new NotificationHandler() {
            @Override
            public boolean handleNotification(Context c, LogEvent log) {
                seen[0]++;
                return false;
            }

            @Override
            public void clear() {
            }
        };
        NotificationHandler counting = new NotificationHandler() {
            @Override
            public boolean handleNotification(Context c, LogEvent log) {
                seen[0]++;
                return true;
            }

            @Override
            public void clear() {
            }
        };
        LogValidatorChain chain = new LogValidatorChain(Arrays.asList(rejecting, counting));

        assertFalse(chain.validate(context, log("pv", "vi", "v", "ci", "c")));
        // A count of two means the accepting handler still ran after the rejecting one returned
        // false.
        assertTrue("every validator records the log, even after one fails", seen[0] == 2);
    }
}
