// Stand-in for the Waze audio SDK's client (not served): it only finds out whether the Waze app is
// installed; no session to it is ever opened here. Short names are the ones the app calls.
package com.waze.sdk;

import android.content.Context;
import android.content.pm.PackageManager;

public class b_2 {
    private static final String WAZE_PACKAGE = "com.waze";

    private b_2() {}

    /** Whether the Waze app is installed. */
    public static boolean y(Context context) {
        try {
            context.getPackageManager().getPackageInfo(WAZE_PACKAGE, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    /** Starts a session with the Waze app: none can be opened here, so it stays disconnected. */
    public static b_2 x(Context context, c_2 settings, Object callback) {
        return new b_2();
    }

    /** Whether the session is connected. */
    public boolean i() {
        return false;
    }

    /** Disconnects the session. */
    public void f() {}

    /** Brings the Waze app to the front. */
    public void s() {}

    /** Shows an error message in the Waze app. */
    public void v(String message) {}
}
