// Stand-in for the Waze audio SDK's navigation bar (not served): only its listener type is used.
package com.waze.sdk;

public class WazeNavigationBar {
    /** Listener of the bar. */
    public interface e_2 {
        /** The bar was closed; returns whether the close was handled. */
        boolean a();

        /** The bar was tapped to start the Waze session. */
        void b();
    }
}
