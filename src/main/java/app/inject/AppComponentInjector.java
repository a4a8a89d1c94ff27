/*
 * Declares ten void injection methods, each taking one instance that already exists, such as a
 * playback service, download service, sync worker or cache manager. Nothing is returned, so any
 * dependencies an implementing component supplies land on the very object passed in.
 */
package app.inject;

import com.solvirel.armadillo.download.DefaultExoplayerDownloadService;
import com.solvirel.armadillo.playback.PlaybackService;

import app.cache.injection.WidevineStateListener;
import app.media.source.CacheManager;
import app.media2.EventTracker;
import app.media2.PresenterComponent;
import app.player.PlaybackClient;
import app.player.PlaybackDatabase;
import app.player.PlaybackReceiver;
import playback.SyncWorker;

public interface AppComponentInjector {
    void injectPlaybackHelper(WidevineStateListener helper);

    void injectCacheHelper(CacheManager helper);

    void injectClient(PlaybackClient client);

    void injectReceiver(PlaybackReceiver receiver);

    void injectStore(PlaybackDatabase store);

    void injectPlaybackService(PlaybackService service);

    void injectEventTracker(EventTracker eventTracker);

    void injectDownloadManager(PresenterComponent downloadManager);

    void injectDownloadService(DefaultExoplayerDownloadService service);

    void injectSyncWorker(SyncWorker worker);
}
