/*
 * Builds one ExoPlayer-based controller per create call, and every controller feeds the single
 * shared PlayerItem store. Each command runs on the main thread, and the player is built on first
 * need. Player events, seeks, speed changes and download progress become actions that the store
 * reduces. Each dispatch then hands listeners the states from before and after the action.
 * Playback and downloads read and write the same encrypted caches. initDownloadEngine must run
 * before enqueue or removeDownload do anything, and loadItem must run before the skip, source-swap
 * and notification paths act.
 */
package app.media2

import android.content.Context
import android.net.Uri
import android.os.Handler
import android.os.Looper
import android.support.v4.media.session.MediaSessionCompat
import androidx.core.app.NotificationManagerCompat
import app.actions.LoadingAction
import app.actions.NewAudioPlayableAction
import app.actions.PlaybackEngineReadyAction
import app.actions.PlaybackProgressAction
import app.actions.PlaybackSpeedAction
import app.actions.PlayerStateAction
import app.armadillo.CacheDataSourceFactory
import app.armadillo.DatabaseProviderHolder
import app.armadillo.DownloadManagerFactory
import app.armadillo.DownloadManagerSource
import app.armadillo.ExoplayerEncryption
import app.armadillo.NotificationFactory
import app.armadillo.Reader
import app.armadillo.Renderer
import app.armadillo.TestableDownloadState
import app.audio.AudioEncryptionStore
import app.audioplayer2.AudiobookNotificationBuilder
import app.extensions.encodeDownloadData
import app.player.PlayerRegistry
import app.playback.Audiobook
import app.playback.PlaybackState
import app.playback.PlaybackState2
import app.time.units.Duration2
import app.time.units.durationOf
import com.google.android.exoplayer2.C
import com.google.android.exoplayer2.ExoPlayer
import com.google.android.exoplayer2.MediaItem
import com.google.android.exoplayer2.Player
import com.google.android.exoplayer2.offline.Download
import com.google.android.exoplayer2.offline.DownloadManager
import com.google.android.exoplayer2.offline.DownloadRequest
import com.google.android.exoplayer2.source.DefaultMediaSourceFactory
import com.google.android.exoplayer2.source.MediaSource
import com.google.android.exoplayer2.upstream.DefaultDataSource
import com.google.android.exoplayer2.upstream.DefaultHttpDataSource
import com.google.android.exoplayer2.upstream.cache.LeastRecentlyUsedCacheEvictor
import com.google.android.exoplayer2.upstream.cache.NoOpCacheEvictor
import com.google.android.exoplayer2.upstream.cache.SimpleCache
import com.google.android.exoplayer2.util.Util
import com.solvirel.app.SolvirelApp
import io.reactivex.Observable
import kotlinx.coroutines.MainScope
import playback.PlayerListener
import java.io.File
import java.util.concurrent.CopyOnWriteArrayList

/** Builds the v2 player: an ExoPlayer that plays one audiobook at a time, and its download engine. */
object MediaBrowserControllerFactory {

    /**
     * The notification builder is stored in PlayerRegistry before the controller is built, because
     * updateNotification and stop read it from there rather than from the controller.
     */
    @JvmStatic
    fun create(downloadNotificationFactory: NotificationFactory, playbackNotificationBuilder: AudiobookNotificationBuilder): MediaBrowserController {
        PlayerRegistry.instance.notificationProvider = playbackNotificationBuilder
        return ExoMediaBrowserController(downloadNotificationFactory)
    }

    /** The player's one state store: the engine feeds it, the app's readers get it (ContextModule). */
    @JvmField val stateStore = PlayerItem()
}

/**
 * Plays through ExoPlayer on the main thread; commands from other threads are posted there. The
 * state is PlayerItem's store, fed the reducer's actions from the player's events.
 */
private class ExoMediaBrowserController(private val downloadNotificationFactory: NotificationFactory) : MediaBrowserController {
    private val context: Context get() = SolvirelApp.getInstance()
    /**
     * Posted commands and every progress tick run on the main looper, the thread the ExoPlayer is
     * built and used on.
     */
    private val handler = Handler(Looper.getMainLooper())
    private val store = MediaBrowserControllerFactory.stateStore
    /**
     * Copy-on-write, so a listener added through setOptions while a dispatch is iterating does not
     * disturb that loop; no code here removes listeners.
     */
    private val listeners = CopyOnWriteArrayList<PlayerListener>()
    /**
     * Null until exo() first runs, and null again after release; the next exo() call then builds a
     * fresh player.
     */
    private var player: ExoPlayer? = null
    /**
     * Set by loadItem, replaced with a copy by setListener, and cleared by reset. While it is
     * null, the skip, notification and source-swap paths do nothing.
     */
    private var audiobook: Audiobook? = null
    private var treeProvider: MediaBrowserController.MediaTreeProvider? = null
    /**
     * Changed by addCallback and setCallback. The tick never reschedules sooner than 100 ms, so an
     * interval of 40 ms still ticks every 100 ms.
     */
    private var progressInterval: Duration2 = durationOf(1000)
    /**
     * Null until initDownloadEngine; before that, enqueue and removeDownload return without doing
     * anything.
     */
    private var downloadManager: DownloadManager? = null
    private val databaseHolder by lazy { DatabaseProviderHolder(context) }
    private val headersStore by lazy { MediaBrowserProvider(context) }

    /** The v2 caches, encrypted with the audio key: playback reads downloaded audio from here first. */
    private val cacheSource: DownloadManagerSource by lazy {
        // 25L * 1024 * 1024 is 26,214,400 bytes. The playback cache evicts least-recently-used
        // content past that size, while the downloads cache never evicts, so downloads stay until
        // they are removed. Both caches use the same database provider, which the download manager
        // also gets.
        CacheDataSourceFactory(
            SimpleCache(File(context.cacheDir, "audio_playback"), LeastRecentlyUsedCacheEvictor(25L * 1024 * 1024), databaseHolder.component),
            SimpleCache(File(context.filesDir, "audio_downloads"), NoOpCacheEvictor(), databaseHolder.component),
            ExoplayerEncryption(AudioEncryptionStore(SolvirelApp.getInstance()).encryptionKey)
        )
    }
    private var session: MediaSessionCompat? = null
    /**
     * Created on the first notification and released by release; the next call after that builds a
     * new session.
     */
    private fun session(): MediaSessionCompat = session ?: MediaSessionCompat(context, "armadillo").also { session = it }

    /**
     * Volatile because it is written on the main thread (tick, seek, reset, load) but read by
     * getPosition from any thread.
     */
    @Volatile private var position = 0L

    /**
     * The tick reschedules itself only while the player reports playing. The first run after a
     * pause ends the chain, and onIsPlayingChanged starts it again when playback resumes.
     */
    private val progressTick = object : Runnable {
        override fun run() {
            val exo = player ?: return
            position = exo.currentPosition
            // The position is always recorded, but a progress action goes to the store only once a
            // playable is loaded. An unknown duration (C.TIME_UNSET) is sent as null.
            if (store.currentState.playbackInfo != null) {
                val duration = if (exo.duration == C.TIME_UNSET) null else durationOf(exo.duration)
                dispatch(PlaybackProgressAction(durationOf(position), duration))
            }
            if (exo.isPlaying) handler.postDelayed(this, progressInterval.millis.coerceAtLeast(100))
        }
    }

    private fun onMain(block: () -> Unit) {
        // On the main thread the block runs inline, so nested calls keep their order. From any
        // other thread it is posted, so the method returns before the work happens.
        if (Looper.myLooper() == Looper.getMainLooper()) block() else handler.post(block)
    }

    /**
     * Reading the state on both sides of the reduce lets each listener receive the exact
     * transition that this action caused.
     */
    private fun dispatch(action: app.actions.NamedAction) {
        val before = store.currentState
        store.onEventReceived(action)
        val after = store.currentState
        listeners.forEach { it.onTransition(before, after) }
    }

    /**
     * Every command except pause, reset, release and stop builds the player if none exists. The
     * listener is attached once per player, and PlaybackEngineReadyAction is sent again for each
     * new player built after a release.
     */
    private fun exo(): ExoPlayer = player ?: ExoPlayer.Builder(context).build().also { exo ->
        player = exo
        exo.addListener(object : Player.Listener {
            // The store is updated first, so onPlay and onPause receive the post-action state. The
            // notification is then rebuilt with the matching play or pause control.
            override fun onIsPlayingChanged(isPlaying: Boolean) {
                if (store.currentState.playbackInfo != null) {
                    dispatch(PlayerStateAction(if (isPlaying) PlaybackState2.PLAYING else PlaybackState2.PAUSED))
                }
                val state = store.currentState
                listeners.forEach { if (isPlaying) it.onPlay(state) else it.onPause(state) }
                if (isPlaying) handler.post(progressTick)
                updateNotification(isPlaying)
            }

            override fun onPlaybackStateChanged(playbackState: Int) {
                // Buffering and ended report this pre-switch state. Ready reports the state after
                // LoadingAction(false), and idle is ignored.
                val state = store.currentState
                when (playbackState) {
                    Player.STATE_READY -> {
                        dispatch(LoadingAction(false))
                        listeners.forEach { it.onPrepared(store.currentState) }
                    }
                    Player.STATE_BUFFERING -> listeners.forEach { it.onBuffering(state) }
                    Player.STATE_ENDED -> listeners.forEach { it.onEnded(state) }
                }
            }

            override fun onPlayerError(error: com.google.android.exoplayer2.PlaybackException) {
                // The error is reduced into the store before listeners hear of it, so onError2
                // sees the error already in the state.
                val failure = app.errors.ArmadilloPlaybackException(error.message, error)
                dispatch(app.actions.ErrorAction(failure))
                listeners.forEach { it.onError2(failure, store.currentState) }
            }
        })
        dispatch(PlaybackEngineReadyAction(true))
    }

    /**
     * Does nothing without a loaded audiobook or a registered builder. Any exception from building
     * or posting the notification is swallowed, and a missing chapter index falls back to 0.
     */
    private fun updateNotification(playing: Boolean) {
        val book = audiobook ?: return
        val builder = PlayerRegistry.instance.notificationProvider ?: return
        runCatching {
            val index = store.currentState.playbackInfo?.progress?.currentChapterIndex ?: 0
            NotificationManagerCompat.from(context).notify(builder.notificationId, builder.buildNotification(book, index, playing, session().sessionToken))
        }
    }

    /**
     * Headers with null values are dropped because request properties need non-null strings; for
     * example, {Authorization=x, Cookie=null} sends only Authorization. The upstream factory is
     * passed through cacheSource.createBackgroundTask, and the media source reads through what
     * that returns.
     */
    private fun mediaSourceOf(source: Audiobook.DownloadSource): MediaSource {
        val http = DefaultHttpDataSource.Factory()
            .setDefaultRequestProperties(source.headers.filterValues { it != null }.mapValues { it.value!! })
        val item = MediaItem.Builder().setUri(Uri.parse(source.url))
        source.drmConfig?.let { drm ->
            item.setDrmConfiguration(
                MediaItem.DrmConfiguration.Builder(drm.type.uuid)
                    .setLicenseUri(drm.licenseUri)
                    .setLicenseRequestHeaders(drm.licenseHeaders)
                    .build()
            )
        }
        return DefaultMediaSourceFactory(cacheSource.createBackgroundTask(context, DefaultDataSource.Factory(context, http))).createMediaSource(item.build())
    }

    override fun play() = onMain { exo().play() }

    override fun pause() = onMain { player?.pause() }

    override fun prepare() = onMain { exo().prepare() }

    /**
     * Empties the player but keeps it and its listeners. No action is dispatched, so the store
     * keeps the last playable's state.
     */
    override fun reset() = onMain {
        player?.stop()
        player?.clearMediaItems()
        audiobook = null
        position = 0
    }

    override fun release() = onMain {
        // The tick is removed first so it cannot run against a released player, and listeners hear
        // onStateReleased while the player still exists.
        handler.removeCallbacks(progressTick)
        listeners.forEach { it.onStateReleased(store.currentState) }
        player?.release()
        player = null
        session?.release()
        session = null
    }

    /**
     * Only the main thread reads the player directly. Other threads get the last cached value,
     * which can lag by up to one progress interval.
     */
    override fun getPosition(): Long = if (Looper.myLooper() == Looper.getMainLooper()) player?.currentPosition ?: position else position

    override fun seekTo(msec: Int) = onMain {
        val before = store.currentState
        // The cached position is set right away, so getPosition returns the target before the
        // player reports it. The listener receives the state captured before the progress action.
        exo().seekTo(msec.toLong())
        position = msec.toLong()
        if (before.playbackInfo != null) dispatch(PlaybackProgressAction(durationOf(msec), null))
        listeners.forEach { it.onSeekCompleted(durationOf(msec), before, store.currentState) }
    }

    /** The download engine's removal of the audiobook's download (DownloadConfig, when a download is deleted or cancelled). */
    override fun setNowPlaying(audiobook: Audiobook) = removeDownload(audiobook.id)

    override fun playFromMediaId(mediaId: String) = onMain {
        // Only the loaded audiobook can be played by id.
        if (audiobook?.id?.toString() == mediaId) play()
    }

    /** Moves to the start of the next chapter of the loaded audiobook. */
    override fun skipToNext() = onMain {
        val book = audiobook ?: return@onMain
        // On the last chapter, next equals chapters.size and nothing happens. seekTo runs inline
        // here because this block is already on the main thread.
        val next = book.chapterIndexAt(durationOf(getPosition())) + 1
        if (next < book.chapters.size) seekTo(book.chapters[next].startTime.millis.toInt())
    }

    /** Moves to the start of the current chapter, or of the previous one near its start. */
    override fun skipToPrevious() = onMain {
        val book = audiobook ?: return@onMain
        val now = durationOf(getPosition())
        val index = book.chapterIndexAt(now)
        val start = book.chapters.getOrNull(index)?.startTime ?: return@onMain
        // With the current chapter starting at 60000 ms: at 61500 ms (1500 < 3000) it goes to the
        // previous chapter's start, and at 65000 ms it restarts at 60000. In chapter 0 it always
        // restarts, and an index outside the list does nothing.
        val target = if ((now - start).millis < 3000 && index > 0) book.chapters[index - 1].startTime else start
        seekTo(target.millis.toInt())
    }

    /**
     * Unlike release, this keeps the player and session. The notification is cancelled only when a
     * builder is registered, since the elvis returns otherwise.
     */
    override fun stop() = onMain {
        handler.removeCallbacks(progressTick)
        player?.stop()
        if (store.currentState.playbackInfo != null) dispatch(PlayerStateAction(PlaybackState2.NONE))
        listeners.forEach { it.onStop(store.currentState) }
        NotificationManagerCompat.from(context).cancel(PlayerRegistry.instance.notificationProvider?.notificationId ?: return@onMain)
    }

    override fun notifyChildrenChanged(parentId: String, subscribers: List<*>) = onMain {
        // Browsing clients re-read the tree from the provider on their next request.
        treeProvider?.getChildren(parentId)
    }

    /**
     * Both setters change only the interval; it takes effect when the running tick next
     * reschedules.
     */
    override fun addCallback(callback: Duration2) {
        progressInterval = callback
    }

    override fun setCallback(callback: Duration2) {
        progressInterval = callback
    }

    override fun setTreeProvider(provider: MediaBrowserController.MediaTreeProvider) {
        treeProvider = provider
    }

    /**
     * With the provider cleared, notifyChildrenChanged has nothing to ask.
     */
    override fun setUpV3() {
        treeProvider = null
    }

    /** The playback speed (PlaybackSpeedPresenter's choice), as the player's state reports it. */
    override fun setVolume(volume: Float) = onMain {
        // The speed is applied to the player even with nothing loaded, but the store records it
        // only when a playable is present.
        exo().setPlaybackSpeed(volume)
        if (store.currentState.playbackInfo != null) dispatch(PlaybackSpeedAction(volume))
    }

    /** Swaps the loaded audiobook's source (a refreshed url or token) and keeps the position. */
    override fun setListener(listener: Audiobook.DownloadSource) = onMain {
        val book = audiobook ?: return@onMain
        // The position and playing flag are read before the swap. The new source then starts at
        // that position, and playback resumes only if it was playing.
        val at = getPosition()
        val playing = player?.isPlaying == true
        audiobook = book.copy(source = listener)
        exo().setMediaSource(mediaSourceOf(listener), at)
        exo().prepare()
        if (playing) exo().play()
    }

    override fun getDelegate(): MediaBrowserController = this

    /**
     * Backed by a BehaviorSubject, so a new subscriber first receives the current state.
     */
    override fun observeState(): Observable<PlaybackState> = store.observeState()

    override fun setOptions(listener: PlayerListener) {
        listeners.add(listener)
        // The listener gets the current state at once, on the caller's thread, rather than waiting
        // for the next transition.
        listener.onCreated(store.currentState)
    }

    /**
     * The download engine's start of the audiobook's download (DownloadConfig, when a download is
     * started or resumed): its headers are kept for the downloader, the request data is its id.
     */
    override fun enqueue(audiobook: Audiobook) = onMain {
        val manager = downloadManager ?: return@onMain
        val source = audiobook.source
        // Headers are kept only for URLs with a host, under the URL without its query, so a
        // resumed download reuses them. The request id is the audiobook id as a string, the same
        // key removeDownload uses.
        headersStore.keyFor(source.url)?.let { headersStore.storeHeaders(it, source.headers) }
        val uri = Uri.parse(source.url)
        // The MIME type is inferred from the URL: DASH, HLS and SmoothStreaming get their adaptive
        // type, and anything else gets null, which means a progressive download.
        manager.addDownload(
            DownloadRequest.Builder(audiobook.id.toString(), uri)
                .setMimeType(Util.getAdaptiveMimeTypeForContentType(Util.inferContentType(uri)))
                .setData(encodeDownloadData(audiobook.id))
                .build()
        )
    }

    /** Loads the audiobook from [mediaSource], or from its own source when none is given. */
    override fun loadItem(audiobook: Audiobook, mediaSource: MediaSource?) = onMain {
        // The state receives the new playable before the player emits events for it. Loading only
        // prepares, so play() is still needed to start.
        this.audiobook = audiobook
        position = 0
        dispatch(NewAudioPlayableAction(audiobook, -1, durationOf(0)))
        exo().setMediaSource(mediaSource ?: mediaSourceOf(audiobook.source))
        exo().prepare()
    }

    /** Starts the download engine once: downloads' progress goes into the state's audiobooks. */
    override fun initDownloadEngine() = onMain {
        // The guard makes repeated calls no-ops. Reader gets the same header store and caches that
        // enqueue and playback use, and Renderer feeds download progress into the store through
        // dispatch.
        if (downloadManager != null) return@onMain
        val downloaderFactory = Reader(context, headersStore, cacheSource, DefaultHttpDataSource.Factory())
        downloadManager = DownloadManagerFactory(downloaderFactory).create(context, databaseHolder.component).also { manager ->
            Renderer(MainScope(), manager) { dispatch(it) }.init()
            manager.addListener(object : DownloadManager.Listener {
                override fun onDownloadChanged(downloadManager: DownloadManager, download: Download, finalException: Exception?) {
                    // Each change rebuilds one notification from all current downloads, dropping
                    // those whose status maps to null. Notification failures are swallowed.
                    val active = downloadManager.currentDownloads.mapNotNull { TestableDownloadState(it).toDownloadStatus() }.toTypedArray()
                    runCatching {
                        NotificationManagerCompat.from(context).notify(DOWNLOAD_NOTIFICATION_ID, downloadNotificationFactory.createNotification(context, active))
                    }
                }
            })
        }
    }

    /**
     * The id string must match the request id that enqueue built from the audiobook id.
     */
    override fun removeDownload(docId: Int) = onMain { downloadManager?.removeDownload(docId.toString()) }

    companion object {
        /**
         * One fixed id, so each download update replaces the previous notification instead of
         * adding another.
         */
        const val DOWNLOAD_NOTIFICATION_ID = 102
    }
}
