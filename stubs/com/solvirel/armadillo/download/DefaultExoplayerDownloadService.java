// Stand-in for the audio player library's download service (the v2 player engine is not rebuilt).
package com.solvirel.armadillo.download;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

/**
 * The v2 player's download service; DownloadServiceInjector sets its download manager.
 */
public class DefaultExoplayerDownloadService extends Service {
    public Object manager;

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
