// The short name that the app gives the exception thrown when Google Play services is not
// available on the device (the advertising-id lookup throws it).
package com.google.android.gms.common;

public class i_2 extends Exception {
    public final int errorCode;

    public i_2(int errorCode) {
        super("Google Play services not available: " + errorCode);
        this.errorCode = errorCode;
    }
}
