package com.pspdfkit.internal.views.page;

import androidx.annotation.NonNull;

import com.pspdfkit.internal.media.PageMediaPlayer;

/**
 * Coordinates the media played on the pages of a document.
 */
public final class PageMediaCoordinator {

    private PageMediaCoordinator() {
    }

    /** Told by a page when its media start, pause, finish or are released; pos is the playback position in ms. */
    public interface PageMediaListener {
        void queueMedia(@NonNull PageMediaPlayer player, int pos);

        void pauseMedia(@NonNull PageMediaPlayer player, int pos);

        void onMediaFinished(@NonNull PageMediaPlayer player);

        void releaseMedia(@NonNull PageMediaPlayer player);
    }
}
