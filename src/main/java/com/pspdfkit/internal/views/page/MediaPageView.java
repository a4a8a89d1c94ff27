package com.pspdfkit.internal.views.page;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.pspdfkit.internal.media.PageMediaPlayer;
import com.pspdfkit.internal.views.document.media.PageMediaInfo;

import java.util.List;

/**
 * A page view that plays the media of its annotations.
 */
public interface MediaPageView {

    int getPageIndex();

    /** The playback position of the player, in ms. */
    int getPosition(@NonNull PageMediaPlayer player);

    /** Stops the player and takes it off the page. */
    void removeMedia(@NonNull PageMediaPlayer player);

    void setMediaListener(@Nullable PageMediaCoordinator.PageMediaListener listener);

    /** The media of this page to restore, with their positions and playing states. */
    void setMediaInfos(@NonNull List<PageMediaInfo> mediaInfos);
}
