// Stand-in for the audio player library's media browser service (the v2 player engine is not rebuilt).
package com.solvirel.armadillo.playback;

import android.os.Bundle;
import android.support.v4.media.MediaBrowserCompat;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.media.MediaBrowserServiceCompat;

import java.util.ArrayList;
import java.util.List;

import app.media2.PlaybackEventListener;
import app.player.MediaMetadataBuilder;
import app.player.PlaybackStateProvider;
import controllers.Controller;
import controllers.NotificationController;
import media.browser.MediaBrowserApi;

/**
 * The v2 player's media browser service. Browsing is handed to the injected MediaBrowserApi; without
 * one, no client may connect.
 */
public class PlaybackService extends MediaBrowserServiceCompat {
    public Controller j;
    public PlaybackStateProvider k;
    public MediaMetadataBuilder l;
    public NotificationController m;
    public PlaybackEventListener n;
    public MediaBrowserApi o;

    /** Told of the service's playback events. */
    public interface g_2 {
    }

    @Nullable
    @Override
    public BrowserRoot onGetRoot(@NonNull String clientPackageName, int clientUid, @Nullable Bundle rootHints) {
        return o == null ? null : o.onConnect(clientPackageName, clientUid, rootHints);
    }

    @Override
    public void onLoadChildren(@NonNull String parentId, @NonNull Result<List<MediaBrowserCompat.MediaItem>> result) {
        if (o == null) {
            result.sendResult(new ArrayList<>());
            return;
        }
        o.loadChildren(parentId, (Result) result);
    }
}
