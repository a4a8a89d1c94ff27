// Stand-in for AppsFlyer's licence-check library (not served), which the AppsFlyer SDK calls: the check always refuses.
package com.appsflyer.lvl;

import android.content.Context;

public final class AppsFlyerLVL {

    public interface resultListener {
        void onLvlResult(String signedData, String signature);

        void onLvlFailure(Exception e);
    }

    private AppsFlyerLVL() {}

    /** No licence server here: the listener hears a failure. */
    public static void checkLicense(long nonce, Context context, resultListener listener) {
        listener.onLvlFailure(new Exception("licence check unavailable"));
    }
}
