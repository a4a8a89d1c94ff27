/*
 * Reports the toggle as enabled exactly when Connectivity says the app is offline.
 */
package com.solvirel.data.download;

import app.download.Toggleable;
import util.Connectivity;

public final class OfflineCondition implements Toggleable {

    @Override
    public boolean isEnabled() {
        return !Connectivity.isAppOnline();
    }
}
