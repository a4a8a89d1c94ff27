/*
 * On a background executor, reads the advertising info and posts its ID to the API only when ad
 * tracking is not limited and the ID differs from the one kept in preferences. The stored ID is
 * written only after a successful response, so a failed or rejected post is tried again on the
 * next call.
 */
package app.analytics3;

import com.google.android.gms.common.GooglePlayServicesNotAvailableException;
import com.solvirel.api.ApiClient;
import com.solvirel.api.ApiRequest;
import com.solvirel.app.SolvirelApp;

import advertising.AdvertisingInfoSource;

import app.injection2.Log;
import app.preferences.AdIdPrefs;
import app.util3.BackgroundExecutor;

import java.io.IOException;

import com.google.common.base.Objects;

/**
 * Uploads the Google advertising ID when it is available, ad tracking is not limited and it differs from the last
 * uploaded one.
 */
public abstract class AdvertisingIdUpdater {

    public static void fetchAdvertisingId() {
        BackgroundExecutor.execute3(new Runnable() {
            @Override
            public void run() {
                try {
                    // getInfo may return null; null info or limited tracking ends the task with
                    // nothing posted or stored.
                    final AdvertisingInfoSource.Info info = AdvertisingInfoSource.getInfo(SolvirelApp.getInstance());

                    if (info == null || info.isLimitAdTrackingEnabled()) {
                        return;
                    }

                    final AdIdPrefs adIdPrefs = new AdIdPrefs(SolvirelApp.getInstance());
                    final String lastGoogleAdId = adIdPrefs.getLastGoogleAdId();
                    final String googleAdId = info.getId();

                    if (googleAdId == null) {
                        Log.fatal("null advertising ID received from Google");
                        return;
                    }

                    // Objects.equal is null-safe, so on a first run with no stored ID the
                    // comparison is false and the ID is posted.
                    if (Objects.equal(lastGoogleAdId, googleAdId)) {
                        return;
                    }

                    // An IOException from this request goes to the catch below and leaves the
                    // stored ID unchanged.
                    if (ApiClient.post(ApiRequest.AdvertisingInfoRequest.create(googleAdId)).execute().isSuccessful()) {
                        adIdPrefs.setLastGoogleAdId(googleAdId);
                    }
                } catch (GooglePlayServicesNotAvailableException | IOException e) {
                   // Failures are silently ignored.
                }
            }
        });
    }
}
