package app.media2;

import android.support.v4.media.MediaBrowserCompat;

import app.playback.Audiobook;
import app.playback.PlaybackState;
import app.time.units.Duration2;

import media.browser.ExternalClient;
import media.browser.MediaBrowserApi;

import com.google.android.exoplayer2.source.MediaSource;

import io.reactivex.Observable;

import java.util.List;

import playback.PlayerListener;

/**
 * Controls playback and the media browser tree
 */
public interface MediaBrowserController {

    void play();

    void pause();

    void prepare();

    void reset();

    void release();

    long getPosition();

    /**
     * seekTo takes an int of milliseconds, while getPosition returns a long. Positions above
     * 2,147,483,647 ms, about 24.8 days, cannot be passed back.
     */
    void seekTo(int msec);

    void setNowPlaying(Audiobook audiobook);

    void playFromMediaId(String mediaId);

    void skipToNext();

    void skipToPrevious();

    void stop();

    void notifyChildrenChanged(String parentId, List subscribers);

    void addCallback(Duration2 callback);

    void setCallback(Duration2 callback);

    void setTreeProvider(MediaTreeProvider provider);

    /**
     * Leaves browsing to the v3 player's own media session, so this browser serves no tree.
     */
    void setUpV3();

    void setVolume(final float volume);

    void setListener(Audiobook.DownloadSource listener);

    MediaBrowserController getDelegate();

    Observable<PlaybackState> observeState();

    void setOptions(PlayerListener listener);

    void enqueue(Audiobook audiobook);

    void loadItem(Audiobook audiobook, MediaSource mediaSource);

    /** Starts the download engine; called once before the first download. */
    void initDownloadEngine();

    /** Removes a document's download (keyed by its id) from the download engine, once started. */
    void removeDownload(int docId);

    /**
     * Builds the browse tree that external clients see. isAllowed decides whether a client may
     * browse it at all.
     */
    interface MediaTreeProvider {

        List<MediaBrowserCompat.MediaItem> getChildren(String parentId);

        MediaBrowserCompat.MediaItem getMediaItem(String mediaId);

        MediaBrowserCompat.MediaItem getRoot();

        MediaBrowserCompat.MediaItem buildMediaItem(String mediaId, boolean required);

        MediaBrowserCompat.MediaItem buildPlayableItem(String mediaId, boolean required);

        MediaBrowserApi.State getRootOptions();

        boolean isBrowsable(String mediaId);

        boolean isAllowed(ExternalClient client);

    }
}
