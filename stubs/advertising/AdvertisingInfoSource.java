// Stand-in for the advertising-id client of Google Play services: no Play services here, so the lookup fails as it does on such devices.
package advertising;

import android.content.Context;

import com.google.android.gms.common.GooglePlayServicesNotAvailableException;

import java.io.IOException;

public final class AdvertisingInfoSource {
    /** ConnectionResult.SERVICE_MISSING */
    private static final int SERVICE_MISSING = 1;

    private AdvertisingInfoSource() {
    }

    public static Info getInfo(Context context) throws GooglePlayServicesNotAvailableException, IOException {
        throw new GooglePlayServicesNotAvailableException(SERVICE_MISSING);
    }

    public static final class Info {
        private final String id;
        private final boolean limitAdTrackingEnabled;

        public Info(String id, boolean limitAdTrackingEnabled) {
            this.id = id;
            this.limitAdTrackingEnabled = limitAdTrackingEnabled;
        }

        public String getId() {
            return id;
        }

        public boolean isLimitAdTrackingEnabled() {
            return limitAdTrackingEnabled;
        }
    }
}
