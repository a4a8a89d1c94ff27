/*
 * Runs the background audio service that exposes one ExoPlayer through a Media3 library session,
 * so notifications, media buttons and outside browsing clients can play, browse and search
 * content. Playback actions from outside the app (custom skip buttons, media keys, previous/next)
 * are not applied to the player directly but handed to AudioPlaybackController on coroutines
 * started from defaultDispatcher. Browsing uses ids of the form directory/<id> and item/<id>,
 * which toMediaItem builds and onGetChildren and onSetMediaItems split back apart. onGetChildren
 * stores the last parent id and item list, and the refresh command and search reuse them. onCreate
 * must run first because it injects the fields and builds the player and session, and
 * releaseResources tears both down.
 */
package com.solvirel.controller.audioplayer

import android.app.PendingIntent
import android.content.ComponentName
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.KeyEvent
import androidx.annotation.OptIn
import androidx.core.content.IntentCompat
import androidx.media3.common.AudioAttributes
import androidx.media3.common.C
import androidx.media3.common.ForwardingPlayer
import androidx.media3.common.MediaItem
import androidx.media3.common.MediaMetadata
import androidx.media3.common.Player
import androidx.media3.common.util.UnstableApi
import androidx.media3.exoplayer.DefaultRenderersFactory
import androidx.media3.exoplayer.ExoPlayer
import androidx.media3.exoplayer.upstream.DefaultBandwidthMeter
import androidx.media3.session.CommandButton
import androidx.media3.session.LibraryResult
import androidx.media3.session.MediaLibraryService
import androidx.media3.session.MediaLibraryService.MediaLibrarySession
import androidx.media3.session.MediaSession
import androidx.media3.session.MediaSession.ConnectionResult
import androidx.media3.session.MediaSession.ControllerInfo
import androidx.media3.session.MediaSession.MediaItemsWithStartPosition
import androidx.media3.session.SessionCommand
import androidx.media3.session.SessionError
import androidx.media3.session.SessionResult
import androidx.work.WorkManager
import app.audio.download.MediaLoaderImpl
import app.audio3.AudioPlaybackController
import audio.BrowseResult
import app.audio3.MediaBrowserTree
import app.media.AudioMediaSourceFactory
import app.resources.AppResourceIds
import app.resources.DrawableRes
import app.di3.ServiceLocator
import com.google.common.collect.ImmutableList
import com.google.common.util.concurrent.Futures
import com.google.common.util.concurrent.ListenableFuture
import com.google.common.util.concurrent.SettableFuture
import com.solvirel.app.MainMenuActivity
import app.injection2.Log
import javax.inject.Inject
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.guava.future
import kotlin.coroutines.CoroutineContext

class AudioPlaybackService : MediaLibraryService(), MediaLibrarySession.Callback {

    /**
     * Receives the playback, browse and session calls that leave this class. Most are launched and
     * not awaited; only resolveMediaRoot and browseMediaSource results are waited for, through a
     * future or runBlocking.
     */
    @Inject
    lateinit var domainAccessor: AudioPlaybackController

    /**
     * Every coroutine and future in this class starts on a new CoroutineScope built from this
     * context.
     */
    @Inject
    lateinit var defaultDispatcher: CoroutineContext

    /**
     * Passed to the ExoPlayer builder, so it creates the media source for each item the player
     * loads; it must be injected before onCreate builds the player.
     */
    @Inject
    lateinit var mediaSourceFactory: AudioMediaSourceFactory

    /**
     * The real player. The session receives it wrapped in SeekOverridingPlayer, while this class
     * reads playWhenReady and playbackState and calls stop and release on it directly, bypassing
     * the wrapper.
     */
    private lateinit var exoPlayer: ExoPlayer


    /**
     * Null before onCreate builds it and after releaseResources. releaseResources uses it as its
     * guard, so the player and session are released at most once even when onTaskRemoved and
     * onDestroy both run.
     */
    private var mediaSession: MediaLibrarySession? = null
    /**
     * Last parentId passed to onGetChildren, in full form such as directory/42. It stays empty
     * until a browser has listed children, and the refresh command reports it as the changed
     * parent.
     */
    private var currentParentId: String = ""
    /**
     * Items from the last successful browse. searchItems filters only this list, so search sees
     * only the folder listed most recently.
     */
    private var mediaItems: List<MediaBrowserTree> = listOf()

    /**
     * Built once on first use and then reused. ON_AUDIO_STARTED merges extras into this same
     * Intent, so earlier extras stay unless a later command sends the same key. SINGLE_TOP
     * delivers the intent to an activity already on top instead of starting a new one.
     */
    private val launchIntent by lazy {
        Intent.makeMainActivity(ComponentName(this, MainMenuActivity::class.java)).apply {
            addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP)
            action = "com.solvirel.app.OPEN_AUDIO_PLAYER"
        }
    }


    @OptIn(UnstableApi::class)
    override fun onCreate() {
        super.onCreate()

        // Injection has to come first, because the player builder below reads mediaSourceFactory
        // and the bitmap loader reads defaultDispatcher, and both are lateinit.
        ServiceLocator.get().inject(this)

        Log.infoWithTag("AudioPlaybackService", "AudioPlaybackService created")

        // With decoder fallback on, ExoPlayer tries another decoder when the first one fails to
        // initialise.
        val renderersFactory = DefaultRenderersFactory(this)
            .setEnableDecoderFallback(true)


        // The true flag lets the player handle audio focus itself. Seek back is 5 s and seek
        // forward is 20 s, the network wake mode keeps CPU and Wi-Fi awake during playback, and
        // becoming-noisy handling pauses when output such as headphones is unplugged.
        exoPlayer = ExoPlayer.Builder(this)
            .setAudioAttributes(
                AudioAttributes.Builder()
                    .setUsage(C.USAGE_MEDIA)
                    .setContentType(C.AUDIO_CONTENT_TYPE_SPEECH)
                    .build(),
                true
            )
            .setRenderersFactory(renderersFactory)
            .setWakeMode(C.WAKE_MODE_NETWORK)
            .setBandwidthMeter(DefaultBandwidthMeter.Builder(application).build())
            .setSeekBackIncrementMs(5000L)
            .setSeekForwardIncrementMs(20000L)
            .setHandleAudioBecomingNoisy(true)
            .setMediaSourceFactory(mediaSourceFactory)
            .build()

        // Session controllers see this wrapper, so their previous, next and stop calls go through
        // SeekOverridingPlayer rather than straight to exoPlayer.
        val player = SeekOverridingPlayer(exoPlayer)

        // The session activity uses request code 0. Passing this service as the callback routes
        // every session and library callback below to it.
        mediaSession = MediaLibrarySession
            .Builder(this, player, this)
            .setSessionActivity(
                PendingIntent.getActivity(
                    this,
                    0,
                    launchIntent,
                    PendingIntent.FLAG_IMMUTABLE
                )
            )
            .setBitmapLoader(MediaLoaderImpl(application, defaultDispatcher))
            .build()

        mediaSession?.apply {
            // Two buttons for the notification and outside controllers. Each sends a custom
            // command whose action string must match a branch of onCustomCommand and an entry
            // added in onConnect, or the controller cannot send it.
            setCustomLayout(
                listOf(
                    CommandButton.Builder()
                        .setDisplayName(application.getString(AppResourceIds.skipBackwardLabel))
                        .setIconResId(DrawableRes.skipBackwardIcon)
                        .setSessionCommand(SessionCommand("SKIP_BACKWARD", Bundle.EMPTY))
                        .setEnabled(true)
                        .build(),
                    CommandButton.Builder()
                        .setDisplayName(application.getString(AppResourceIds.skipForwardLabel))
                        .setIconResId(DrawableRes.skipForwardIcon)
                        .setSessionCommand(SessionCommand("SKIP_FORWARD", Bundle.EMPTY))
                        .setEnabled(true)
                        .build()
                )
            )
        }
    }

    override fun onDestroy() {
        Log.infoWithTag("AudioPlaybackService", "Audio playback service destroyed")

        // releaseResources may already have run in onTaskRemoved. Its null check on mediaSession
        // prevents a second release of the player and session, but the work cancel and endSession
        // run again.
        releaseResources()

        super.onDestroy()
    }

    override fun onTaskRemoved(rootIntent: Intent?) {
        Log.infoWithTag("AudioPlaybackService", "Audio playback task removed")

        // Stops playback and the service, then releases resources right away instead of waiting
        // for onDestroy.
        pauseAllPlayersAndStopSelf()
        releaseResources()

        super.onTaskRemoved(rootIntent)
    }

    // No notification updates while buffering or after playback has ended
    override fun onUpdateNotification(session: MediaSession, startInForegroundRequired: Boolean) {
        if (exoPlayer.playbackState != Player.STATE_BUFFERING && exoPlayer.playbackState != Player.STATE_ENDED) {
            super.onUpdateNotification(session, startInForegroundRequired)
        }
    }

    @UnstableApi
    override fun onCustomCommand(
        session: MediaSession,
        controller: ControllerInfo,
        customCommand: SessionCommand,
        args: Bundle
    ): ListenableFuture<SessionResult> {
        // Each recognised action replies RESULT_SUCCESS at once. The skip branches only launch
        // their work, so success means the command was accepted, not that the skip has finished.
        when (customCommand.customAction) {
            "refresh_browser_items" -> {
                Log.infoWithTag("AudioPlaybackService", "Command `refreshBrowserItems` received")

                // Notifies only the sending controller that the last browsed parent changed,
                // reporting Integer.MAX_VALUE as the child count. If nothing has been browsed yet,
                // the parent id is empty.
                mediaSession?.notifyChildrenChanged(
                    controller,
                    currentParentId,
                    Integer.MAX_VALUE,
                    MediaLibraryService.LibraryParams.Builder().build()
                )
            }

            "ON_AUDIO_STARTED" -> {
                Log.infoWithTag("AudioPlaybackService", "Command `onAudioStarted` received")

                // Extras sent with the command are merged into the shared launch Intent, so
                // opening the app from the notification carries them.
                launchIntent.putExtras(customCommand.customExtras)

                // Same Intent and request code 0 as in onCreate, so FLAG_UPDATE_CURRENT replaces
                // the extras of the existing PendingIntent instead of keeping the old ones.
                mediaSession?.setSessionActivity(
                    PendingIntent.getActivity(
                        this,
                        0,
                        launchIntent,
                        PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE
                    )
                )
            }

            "STOP_PLAYER" -> {
                Log.infoWithTag("AudioPlaybackService", "Command `stopPlayer` received")
                pauseAllPlayersAndStopSelf()
            }

            "SKIP_BACKWARD" -> {
                Log.infoWithTag("AudioPlaybackService", "Command `skipBackward` received")

                CoroutineScope(defaultDispatcher).launch {
                    domainAccessor.skipBackward()
                }
            }

            "SKIP_FORWARD" -> {
                Log.infoWithTag("AudioPlaybackService", "Command `skipForward` received")
                CoroutineScope(defaultDispatcher).launch {
                    domainAccessor.skipForward()
                }
            }

            else -> {
                Log.infoWithTag("AudioPlaybackService", "Unknown Command received")
                return Futures.immediateFuture(SessionResult(SessionResult.RESULT_ERROR_NOT_SUPPORTED))
            }
        }

        return Futures.immediateFuture(SessionResult(SessionResult.RESULT_SUCCESS))
    }

    override fun onMediaButtonEvent(
        session: MediaSession,
        controllerInfo: ControllerInfo,
        intent: Intent
    ): Boolean {

        // Null when the intent carries no key event. Every keyCode test below is then false, so
        // such intents go to the default handling.
        val event =

            IntentCompat.getParcelableExtra(intent, Intent.EXTRA_KEY_EVENT, KeyEvent::class.java)

        // Play, pause and play/pause keys are reported as handled; they go to the app's own
        // playPause only when they change the playing state. All other keys fall through to the
        // default handling.
        return if (event?.keyCode == KeyEvent.KEYCODE_MEDIA_PLAY || event?.keyCode == KeyEvent.KEYCODE_MEDIA_PAUSE
            || event?.keyCode == KeyEvent.KEYCODE_MEDIA_PLAY_PAUSE
        ) {
            // Example: PLAY while playWhenReady is false gives true != false, so playPause runs.
            // PLAY while already playing gives true != true, so nothing is called, but the key
            // still counts as handled. PAUSE works the same way with false.
            if (event?.keyCode == KeyEvent.KEYCODE_MEDIA_PLAY_PAUSE
                || (event?.keyCode == KeyEvent.KEYCODE_MEDIA_PLAY) != exoPlayer.playWhenReady
            ) {
                CoroutineScope(defaultDispatcher).launch {
                    domainAccessor.playPause()
                }
            }

            true
        } else {
            super.onMediaButtonEvent(session, controllerInfo, intent)
        }
    }

    @UnstableApi
    override fun onConnect(
        session: MediaSession,
        controller: ControllerInfo
    ): ConnectionResult {
        // Controllers can send only the commands in this set. It extends the default session and
        // library commands with the custom actions that onCustomCommand matches, plus
        // service_error.
        val connectionResult =
            ConnectionResult.AcceptedResultBuilder(session)
                .setAvailableSessionCommands(
                    ConnectionResult.DEFAULT_SESSION_AND_LIBRARY_COMMANDS.buildUpon()
                        .add(
                            SessionCommand(
                                "ON_AUDIO_STARTED",
                                Bundle.EMPTY
                            )
                        )
                        .add(
                            SessionCommand(
                                "refresh_browser_items",
                                Bundle.EMPTY
                            )
                        )
                        .add(
                            SessionCommand(
                                "SKIP_BACKWARD",
                                Bundle.EMPTY
                            )
                        )
                        .add(
                            SessionCommand(
                                "SKIP_FORWARD",
                                Bundle.EMPTY
                            )
                        )
                        .add(
                            SessionCommand(
                                "service_error",
                                Bundle.EMPTY
                            )
                        )
                        .add(
                            SessionCommand(
                                "STOP_PLAYER",
                                Bundle.EMPTY
                            )
                        )
                        .build()
                )
                .build()
        return connectionResult
    }

    override fun onGetLibraryRoot(
        session: MediaLibrarySession,
        browser: ControllerInfo,
        params: MediaLibraryService.LibraryParams?
    ): ListenableFuture<LibraryResult<MediaItem>> {
        Log.infoWithTag("AudioPlaybackService", "onGetLibraryRoot")

        return CoroutineScope(defaultDispatcher).future {
            // A null root refuses the browsing package with RESULT_ERROR_PERMISSION_DENIED.
            val root =
                domainAccessor.resolveMediaRoot(browser.packageName, true)
            if (root != null) {
                // The root is wrapped as directory/<root> so onGetChildren can split it. For
                // example, root abc gives directory/abc, which later leads to
                // browseMediaSource("abc").
                val item = MediaItem.Builder()
                    .setMediaId("directory/$root")
                    .setMediaMetadata(
                        MediaMetadata.Builder()
                            .setIsBrowsable(true)
                            .setIsPlayable(false)
                            .build()
                    )
                    .build()

                LibraryResult.ofItem(item, params)
            } else {
                LibraryResult.ofError(LibraryResult.RESULT_ERROR_PERMISSION_DENIED)
            }
        }
    }

    override fun onSetMediaItems(
        mediaSession: MediaSession,
        controller: ControllerInfo,
        mediaItems: List<MediaItem>,
        startIndex: Int,
        startPositionMs: Long
    ): ListenableFuture<MediaItemsWithStartPosition> {
        Log.infoWithTag("AudioPlaybackService", "onSetMediaItems")

        // Only the first item is checked. An id like item/7 splits to [item, 7] and starts the
        // audio session for 7, while directory ids and other ids start nothing. The second segment
        // has to parse as an Int.
        CoroutineScope(defaultDispatcher).launch {
            mediaItems.firstOrNull()?.mediaId?.split("/")?.let {
                if (it.firstOrNull() == "item")
                    domainAccessor.startAudioSession(it[1].toInt())
            }
        }

        // Returned without waiting for the coroutine above, so the default item handling and the
        // session start are not ordered against each other.
        return super.onSetMediaItems(mediaSession, controller, mediaItems, startIndex, startPositionMs)
    }

    override fun onGetSearchResult(
        session: MediaLibrarySession,
        browser: ControllerInfo,
        query: String,
        page: Int,
        pageSize: Int,
        params: MediaLibraryService.LibraryParams?
    ): ListenableFuture<LibraryResult<ImmutableList<MediaItem>>> {
        Log.infoWithTag("AudioPlaybackService", "onGetSearchResult")

        // Matches come from the last listed folder, not a new lookup, and onSearch uses the same
        // filter for its count.
        val itemsList =
            searchItems(query).map { toMediaItem(it) }

        return Futures.immediateFuture(LibraryResult.ofItemList(itemsList.toList(), params))
    }

    override fun onSearch(
        session: MediaLibrarySession,
        browser: ControllerInfo,
        query: String,
        params: MediaLibraryService.LibraryParams?
    ): ListenableFuture<LibraryResult<Void>> {
        Log.infoWithTag("AudioPlaybackService", "onSearch")

        // Reports the match count, after which the browser fetches the items through
        // onGetSearchResult. Both use the same filter over mediaItems, but that list can change in
        // between if onGetChildren runs again.
        session.notifySearchResultChanged(browser, query, searchItems(query).size, params)

        return Futures.immediateFuture(LibraryResult.ofVoid())
    }

    override fun onGetChildren(
        session: MediaLibrarySession,
        browser: ControllerInfo,
        parentId: String,
        page: Int,
        pageSize: Int,
        params: MediaLibraryService.LibraryParams?
    ): ListenableFuture<LibraryResult<ImmutableList<MediaItem>>> {
        Log.infoWithTag("AudioPlaybackService", "onGetChildren")

        // The future is returned right away and completed later from the coroutine with either the
        // item list or an error.
        val future = SettableFuture.create<LibraryResult<ImmutableList<MediaItem>>>()

        CoroutineScope(defaultDispatcher).launch {
            val ids = parentId.split("/")


            // parentId must contain a "/"; the id is the segment after the first slash, e.g.
            // "directory/42" gives "42". The full id, not this bare segment, is what the refresh
            // command later reports as changed.
            currentParentId = parentId

            // ids[1] is only the second segment, so a parent id with more slashes keeps just that
            // part. For example, directory/a/b splits to [directory, a, b] and browses a.
            when (val result = domainAccessor.browseMediaSource(ids[1])) {
                is BrowseResult.Success -> {
                    // Saved before the reply is built, so search sees this folder's items.
                    mediaItems = result.items
                    future.set(
                        LibraryResult.ofItemList(
                            result.items.map {
                                toMediaItem(it)
                            },

                            params
                        )
                    )
                }

                is BrowseResult.Error -> {
                    // A browse failure becomes ERROR_UNKNOWN carrying the controller's message.
                    // Nothing is saved in that case, so mediaItems keeps the previous folder.
                    future.set(
                        LibraryResult.ofError(
                            SessionError(SessionError.ERROR_UNKNOWN, result.message)
                        )
                    )
                }
            }
        }

        return future
    }

    override fun onGetSession(controllerInfo: ControllerInfo): MediaLibrarySession? {
        // runBlocking holds the calling thread until resolveMediaRoot answers. A null root returns
        // no session, which refuses the connection from that package.
        return runBlocking {
            val packageName = controllerInfo.packageName

            Log.infoWithTag("AudioPlaybackService", "Getting session for $packageName")

            domainAccessor.resolveMediaRoot(packageName, false).let {
                if (it != null) mediaSession else null
            }
        }
    }

    private fun releaseResources() {
        Log.infoWithTag("AudioPlaybackService", "Clearing process and releasing resources")

        // Cancels the unique work by name. This runs on every call, even when the session was
        // already released.
        WorkManager.getInstance(application)
            .cancelUniqueWork("audiobook_token_refresh_worker")

        // endSession is launched and not awaited, so it can still be running after this method
        // returns.
        CoroutineScope(defaultDispatcher).launch {
            domainAccessor.endSession()
        }
        mediaSession?.let {
            exoPlayer.stop()
            exoPlayer.release()
            it.release()
            mediaSession = null
        }
        // Removes the foreground state together with its notification.
        stopForeground(STOP_FOREGROUND_REMOVE)
    }

    /**
     * Only Playable items match, by a case-insensitive search in the title, and a null title never
     * matches. An empty query matches every Playable that has a title, because any string contains
     * "".
     */
    private fun searchItems(query: String): List<MediaBrowserTree> {
        return mediaItems.filter {
            when (it) {
                is MediaBrowserTree.Playable -> it.title?.contains(query, ignoreCase = true) == true
                else -> false
            }
        }
    }


    /**
     * Prefixes directory/ or item/ to the id, and these are the prefixes onGetChildren and
     * onSetMediaItems parse. For example, a Playable with id 7 becomes item/7.
     */
    private fun toMediaItem(item: MediaBrowserTree) = when (item) {
        is MediaBrowserTree.Directory -> {
            val metaData = MediaMetadata.Builder()
                .setTitle(item.title)
                .setIsBrowsable(true)
                .setIsPlayable(false)
                .build()
            MediaItem.Builder()
                .setMediaId("directory/${item.mediaId}")
                .setMediaMetadata(metaData)
                .build()
        }

        is MediaBrowserTree.Playable -> {
            // The artwork Uri comes from the item's image URL, and the session's bitmap loader set
            // in onCreate is what loads it.
            val metaData = MediaMetadata.Builder()
                .setTitle(item.title)
                .setSubtitle(item.subtitle)
                .setDescription(item.description)
                .setArtworkUri(Uri.parse(item.imageUrl))
                .setIsPlayable(true)
                .setIsBrowsable(false)
                .setMediaType(MediaMetadata.MEDIA_TYPE_AUDIO_BOOK_CHAPTER)
                .build()
            MediaItem.Builder()
                .setMediaId("item/${item.mediaId}")
                .setMediaMetadata(metaData)
                .build()
        }
    }

    // Routes previous/next from external controllers to the app's own playback logic
    @UnstableApi
    inner class SeekOverridingPlayer(player: ExoPlayer) : ForwardingPlayer(player) {
        /**
         * super is not called, so the player itself does not move; AudioPlaybackController decides
         * what previous does.
         */
        override fun seekToPrevious() {
            Log.infoWithTag("AudioPlaybackService", "seekToPrevious outside of app")

            CoroutineScope(defaultDispatcher).launch {
                domainAccessor.previous()
            }
        }

        /**
         * As with previous, the wrapped player is not moved, and next is left entirely to
         * AudioPlaybackController.
         */
        override fun seekToNext() {
            Log.infoWithTag("AudioPlaybackService", "seekToNext outside of app")

            CoroutineScope(defaultDispatcher).launch {
                domainAccessor.next()
            }
        }

        /**
         * Stop requests from session controllers leave exoPlayer untouched. releaseResources stops
         * exoPlayer directly, bypassing this override.
         */
        override fun stop() {
        }
    }

    companion object
}
