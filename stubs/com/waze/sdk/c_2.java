// Stand-in for the Waze audio SDK's session settings (not served). Short names are the ones the
// app calls.
package com.waze.sdk;

import android.app.PendingIntent;

public class c_2 {
    public final int color;
    public final PendingIntent openMeIntent;

    c_2(int color, PendingIntent openMeIntent) {
        this.color = color;
        this.openMeIntent = openMeIntent;
    }

    /** The settings builder. */
    public static class b_2 {
        private int color;
        private PendingIntent openMeIntent;

        /** Sets the banner color. */
        public b_2 b(int color) {
            this.color = color;
            return this;
        }

        /** Sets the intent that brings the app back from Waze. */
        public b_2 a(PendingIntent openMeIntent) {
            this.openMeIntent = openMeIntent;
            return this;
        }

        /** Builds the settings. */
        public c_2 c() {
            return new c_2(color, openMeIntent);
        }
    }
}
