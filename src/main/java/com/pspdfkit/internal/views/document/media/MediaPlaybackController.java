package com.pspdfkit.internal.views.document.media;

import android.content.Context;
import android.media.MediaCodecInfo;
import android.media.MediaCodecList;

import androidx.annotation.NonNull;

import com.pspdfkit.configuration.PdfConfiguration;
import com.pspdfkit.internal.media.PageMediaPlayer;
import com.pspdfkit.internal.views.page.MediaPageView;
import com.pspdfkit.internal.views.page.PageMediaCoordinator;

import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Deque;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * Media playback controller distributes media infos to the attached {@link MediaPageView}s.
 * Additionally, it observes the state of the media and limits the number of media that
 * can play at the same time.
 * <p>
 * Instance is not thread safe.
 */
public class MediaPlaybackController implements PageMediaCoordinator.PageMediaListener {

    /** Maximum number of instances that can play at the same time. */
    private final int maxInstances;
    /** Currently attached {@link MediaPageView}s. */
    @NonNull private final Set<MediaPageView> attachedPages = new HashSet<>();
    /** Queue of the media whose playback was requested. */
    @NonNull private final Deque<PageMediaPlayer> activeMedia;
    /**
     * Shared media infos that are handed to {@link MediaPageView}s when they are attached, if not {@code null}.
     */
    private List<PageMediaInfo> mediaInfos = null;

    /**
     * With multiple instances enabled, the limit is the smallest max supported instance count over
     * every regular codec and type, so the strictest codec decides; otherwise one media plays at a
     * time.
     */
    public MediaPlaybackController(@NonNull Context context, @NonNull PdfConfiguration configuration) {
        if (configuration.isPlayingMultipleMediaInstancesEnabled()) {
            final MediaCodecList codecList = new MediaCodecList( MediaCodecList.REGULAR_CODECS );
            // Stays at Integer.MAX_VALUE if the codec list reports no types.
            int maxInstances = Integer.MAX_VALUE;
            for (MediaCodecInfo codec : codecList.getCodecInfos()) {
                for (String codecType : codec.getSupportedTypes()) {
                    final MediaCodecInfo.CodecCapabilities caps = codec.getCapabilitiesForType( codecType );
                    maxInstances = Math.min( maxInstances, caps.getMaxSupportedInstances() );
                }
            }
            this.maxInstances = maxInstances;
        } else {
            this.maxInstances = 1;
        }
        activeMedia = new ArrayDeque<>( maxInstances );
    }

    /**
     * Collects the infos of the queued media that are shown on attached pages.
     *
     * @return {@link PageMediaInfo}s media infos collected from the pages that were attached.
     */
    @NonNull
    public List<PageMediaInfo> collectPageMediaInfos() {
        // Only players whose page is currently attached are reported, oldest queued first; the
        // position comes from that page's view.
        final List<PageMediaInfo> infos = new ArrayList<>();
        for (PageMediaPlayer player : activeMedia) {
            final MediaPageView view = findPage( player.getAnnotation().getPageIndex() );
            if (view != null) {
                infos.add( new PageMediaInfo( player.getAnnotation().getPageIndex(), player.getAnnotation().getObjectNumber(),
                        player.isPlaying(), view.getPosition( player ) ) );
            }
        }
        return infos;
    }

    @Override
    public void onMediaFinished(@NonNull final PageMediaPlayer player) {

    }

    /**
     * Detaches page media view.
     * @param page page to detach from controller.
     */
    public void detachPage(@NonNull final MediaPageView page) {
        // The listener is cleared before the page is dropped so it stops reporting here; players
        // it queued stay in activeMedia until released.
        page.setMediaListener( null );
        attachedPages.remove( page );
    }

    @Override
    public void queueMedia(@NonNull final PageMediaPlayer player, final int pos) {
        // A player already in the queue is ignored, so its place in the queue and its playing flag
        // are left unchanged.
        if (activeMedia.contains( player )) {
            return;
        }
        activeMedia.addLast( player );
        // Over the limit the oldest entry is evicted and its page asked to remove it, so the queue
        // never exceeds maxInstances. With a limit of 1, queueing B after A evicts A.
        if (activeMedia.size() > maxInstances) {
            final PageMediaPlayer first = activeMedia.removeFirst();
            final MediaPageView view = findPage( first.getAnnotation().getPageIndex() );
            if (view != null) {
                view.removeMedia( first );
            }
        }
        player.setPlaying( true );
    }

    /**
     * Sets media infos that should be used for restoring medias.
     * @param mediaInfos list of the infos to restore.
     */
    public void setMediaInfos(@NonNull final List<PageMediaInfo> mediaInfos) {
        // The list is kept for pages attached later. Entries handed out are removed from this same
        // list, so each info reaches at most one page.
        this.mediaInfos = mediaInfos;
        distributeMediaInfos( this.mediaInfos, attachedPages );
    }

    /**
     * Attaches page that should play back media.
     * @param page {@link MediaPageView} to attach to the controller.
     */
    public void attachPage(@NonNull final MediaPageView page) {
        // Only the new page is offered the stored infos, and only entries no earlier page has
        // taken remain.
        page.setMediaListener( this );
        attachedPages.add( page );
        final Set<MediaPageView> pageSet = new HashSet<>();
        pageSet.add( page );
        distributeMediaInfos( mediaInfos, pageSet );
    }

    /**
     * Distributes list of the {@link PageMediaInfo}s to {@link MediaPageView}s.
     * @param mediaInfos media infos to distribute
     * @param attachedPages set of the all the {@link MediaPageView}s to distribute info to.
     */
    private void distributeMediaInfos(final List<PageMediaInfo> mediaInfos, @NonNull final Set<MediaPageView> attachedPages) {
        // A null list means nothing to restore; each page then receives an empty list. Every page
        // in the set gets a call, even with no matching entries.
        final List<PageMediaInfo> infos = mediaInfos != null ? mediaInfos : new ArrayList<>();
        for (MediaPageView mediaPageView : attachedPages) {
            final List<PageMediaInfo> notRestored = new ArrayList<>();
            for (final PageMediaInfo pageMediaInfo : infos) {
                if (pageMediaInfo.getPageIndex() == mediaPageView.getPageIndex()) {
                    notRestored.add( pageMediaInfo );
                }
            }
            // Removes the matched entries from the caller's list, which for setMediaInfos and
            // attachPage is the stored mediaInfos.
            infos.removeAll( notRestored );
            mediaPageView.setMediaInfos( notRestored );
        }
    }

    @Override
    public void pauseMedia(@NonNull final PageMediaPlayer player, final int pos) {
        // A paused player stays queued, so it still counts against maxInstances and is still
        // collected.
        player.setPlaying( false );
    }

    @Override
    public void releaseMedia(@NonNull final PageMediaPlayer player) {
        // Removing it from the queue frees a slot for the next queued media.
        player.setPlaying( false );
        activeMedia.remove( player );
    }

    /**
     * Looks for the page with specified page index.
     * @param index page index to look for.
     * @return {@link MediaPageView} if found and {@code null} otherwise.
     */
    private MediaPageView findPage(final int index) {
        // The first attached page with a matching index wins; null entries are skipped.
        for (final MediaPageView view : attachedPages) {
            if (view != null && view.getPageIndex() == index) {
                return view;
            }
        }
        return null;
    }

}
