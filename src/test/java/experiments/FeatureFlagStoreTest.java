/*
 * Tests FeatureFlagStore with MobileExperiment: remote flags carry a rollout value, each
 * experiment's isEnabled reads the stored flag, and setCustomFlagState overrides the rollout until
 * it is set to null. The second test checks how a stored flag with no MobileExperiment constant
 * shows as a RemoteFeatureFlagItem. setUp initializes PreferencesUtil with the test application
 * before each test, and each test calls storeRemoteFlags before reading anything.
 */
package experiments;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import com.solvirel.api.models.FeatureFlag;

import app.featureflag.RemoteFeatureFlagItem;
import app.resources.AppResourceIds;
import app.util3.PreferencesUtil;

import featureflags.FeatureFlagEntity;

import java.util.Arrays;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class FeatureFlagStoreTest {

    @Before
    public void setUp() {
        PreferencesUtil.init((Application) RuntimeEnvironment.getApplication());
    }

    @Test
    public void rolloutDecidesTheFlagAndACustomStateOverridesIt() {
        // In this test a rollout of 1f reads as enabled and 0f as disabled.
        FeatureFlagStore.INSTANCE.storeRemoteFlags(Arrays.asList(
                new FeatureFlag("android_talsano", 1f),
                new FeatureFlag("android_epub_reader_clean_v2", 0f)));

        assertTrue(MobileExperiment.android_talsano.isEnabled());
        assertFalse(MobileExperiment.android_epub_reader_clean_v2.isEnabled());
        // android_carousel_accessibility_actions was not in the stored list, and the test expects
        // it off.
        assertFalse("a flag the server does not send reads as off",
                MobileExperiment.android_carousel_accessibility_actions.isEnabled());

        // A custom false wins over the rollout of 1f.
        FeatureFlagStore.INSTANCE.setCustomFlagState("android_talsano", false);
        assertFalse(MobileExperiment.android_talsano.isEnabled());
        // Setting null removes the override, so the rollout decides again.
        FeatureFlagStore.INSTANCE.setCustomFlagState("android_talsano", null);
        assertTrue(MobileExperiment.android_talsano.isEnabled());

        FeatureFlagStore.INSTANCE.storeRemoteFlags(Arrays.asList(new FeatureFlag("android_talsano", 1f)));
        // Two flags were stored before and one now; the count of 1 shows a new store replaces the
        // stored set rather than merging into it.
        assertEquals(1, FeatureFlagStore.INSTANCE.getFlags().size());
    }

    @Test
    public void aStoredFlagThatIsNoKnownExperimentListsAsOffByDefault() {
        // The server may send a flag this build has no MobileExperiment constant for.
        FeatureFlagStore.INSTANCE.storeRemoteFlags(Arrays.asList(
                new FeatureFlag("android_talsano", 1f),
                new FeatureFlag("android_retired_experiment", 1f)));

        // Flags are read back from a map keyed by flag name.
        FeatureFlagEntity unknown = FeatureFlagStore.INSTANCE.getFlags().get("android_retired_experiment");
        RemoteFeatureFlagItem item = new RemoteFeatureFlagItem(unknown);

        assertEquals("android_retired_experiment", item.getDescription());
        // The heading reads "On" for this flag, stored with a rollout of 1f.
        assertEquals("On", item.getHeading());
        // The rank is the disabled-by-default status resource, as no MobileExperiment constant
        // names this flag.
        assertEquals(Integer.valueOf(AppResourceIds.remote_flag_status_disabled_by_default), item.getRank());
    }
}
