/*
 * Adds device, developer-override and experiment entries in place to a map supplied by the caller.
 */
package app.redeem;

import android.os.Build;

import com.solvirel.app.build.BuildConfig;
import com.solvirel.app.features.DevSettings;

import app.util3.StringMapUtils;

import java.util.Map;

public class PromoTrackingParams {
    public void addPlatformParams(final Map<String, String> map) {
        // Overwrites any platform and device keys already in the map.
        map.putAll((Map) StringMapUtils.stringMapOf3(
                "platform",             "mobile_android",
                "device_manufacturer",  Build.MANUFACTURER,
                "device_model",         Build.MODEL));
    }

    public void addSamsungParams(final Map<String, String> map) {
        // When the fake Samsung flag is on, this replaces the real manufacturer, so it must run
        // after addPlatformParams to take effect.
        if (DevSettings.Features.INSTANCE.getFakeSamsungPromoEligibility().isOn()) {
            map.put("device_manufacturer", "samsung");
            map.put("distribution_channel", "samsungapps");
        }
    }

    public void addExperimentParams(final Map<String, String> map) {
        // Experiment parameters are skipped entirely for external builds.
        if (!BuildConfig.isExternalBuild()) {
            PromoPricing.addBasePlanTestParams(map);
        }
    }
}
