/*
 * Stores two ETags under different keys and reads them back through a second ETagStore on the same
 * application. This shows that the values outlive the instance. A key that was never set gives
 * null.
 */
package app.etags;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.app.Application;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class ETagStoreTest {

    @Test
    public void keepsEachEtagUnderItsKeyAcrossInstances() {
        ETagStore store = new ETagStore(RuntimeEnvironment.getApplication());
        assertNull(store.getEtag("library"));
        // These are weak ETags, and they are kept verbatim, quotes included.
        store.putEtag("library", "W/\"42\"");
        store.putEtag("profile", "W/\"7\"");

        ETagStore reopened = new ETagStore(RuntimeEnvironment.getApplication());
        assertEquals("W/\"42\"", reopened.getEtag("library"));
        assertEquals("W/\"7\"", reopened.getEtag("profile"));
    }
}
