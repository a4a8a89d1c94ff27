package com.solvirel.app.scranalytics;

import android.content.Context;
import android.content.Intent;

/**
 * The engine receives all work as Intents with "com.solvirel.scranalytics.action.*" actions.
 */
public interface ScranalyticsEngine {
    void start(Context context);
    void send(Intent intent);

    void prepare();

    boolean isRunning();
}
