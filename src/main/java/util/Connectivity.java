package util;

import app.util3.NetworkUtils;

/**
 * The app's connectivity (app.util3.NetworkUtils) under the name these callers use.
 */
public final class Connectivity {
    /** Told each time the connection comes or goes. */
    public interface ConnectivityListener extends NetworkUtils.ConnectivityListener {
    }

    private Connectivity() {
    }

    public static NetworkUtils getInstance() {
        return NetworkUtils.getInstance();
    }

    public static boolean isAppOnline() {
        return NetworkUtils.isAppOnline();
    }

    public static boolean isConnected() {
        return NetworkUtils.getInstance().isConnected();
    }
}
