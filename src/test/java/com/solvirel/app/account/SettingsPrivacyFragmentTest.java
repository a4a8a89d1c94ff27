/*
 * The privacy settings fragment is put in a SettingsActivity, and its list is laid out so that
 * rows exist. The test switches off the first row's switch and checks the stored setting. A new
 * activity is then built to show that the stored value, not the old view, decides the switch's
 * state.
 */
package com.solvirel.app.account;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.View;

import androidx.appcompat.widget.SwitchCompat;
import androidx.recyclerview.widget.RecyclerView;

import app.resources.ResourceIds;

import com.solvirel.app.AppTestRunner;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;

import privacy.PrivacyType;
import res.R;

@RunWith(AppTestRunner.class)
public class SettingsPrivacyFragmentTest {

    /**
     * commitNow attaches the fragment at once so its list can be found. The explicit measure and
     * layout at 1080 by 1920 make the RecyclerView create its rows. Child 0 is the top row, whose
     * switch is the tracking setting.
     */
    private static SwitchCompat openTrackingSwitch(SettingsActivity activity) {
        activity.getSupportFragmentManager().beginTransaction()
                .replace(ResourceIds.fragmentContainer, new SettingsPrivacyFragment()).commitNow();
        RecyclerView list = activity.findViewById(R.id.privacy_settings_list);
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1920);
        return list.getChildAt(0).findViewById(R.id.privacy_switch);
    }

    @Test
    public void aSwitchedOffSettingIsKeptAndShownOffAgain() {
        SettingsActivity activity = Robolectric.buildActivity(SettingsActivity.class).setup().get();
        SwitchCompat tracking = openTrackingSwitch(activity);
        assertTrue(tracking.isChecked());

        tracking.performClick();
        // The click writes straight through to the PrivacyType value, which is read here without
        // any settle.
        assertFalse(PrivacyType.ALLOW_FACEBOOK_TRACKING.isEnabled());

        // A fresh activity and fragment share no views with the first, so an unchecked switch here
        // can only come from the kept setting.
        SettingsActivity reopened = Robolectric.buildActivity(SettingsActivity.class).setup().get();
        assertFalse(openTrackingSwitch(reopened).isChecked());
    }
}
