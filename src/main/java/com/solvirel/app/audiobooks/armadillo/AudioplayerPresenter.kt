/*
 * Loads a stored document as a playable, hands it to the engine and relays the engine's state to
 * the registered views. beginOrContinueAudiobook reuses the current playable or goes through
 * loadPlayable, which reads the document, asks the matching source for its playable, stores it and
 * calls loadAudiobook. The engine is taken lazily by armadilloPlayer, whose first use subscribes
 * onPlayerState and the session handler; onPlayerState compares each state with the previous one.
 * One main-looper Handler runs two timers: the sleep timer pauses playback and the refresh timer
 * refetches the playable. release undoes all of this and drops the engine.
 */
package com.solvirel.app.audiobooks.armadillo

import android.content.Intent
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import androidx.fragment.app.FragmentActivity
import annotation.bridge.LocalAnnotation
import app.audio4.AudioSessionLogger
import app.data.sources.ItemCallbacks
import app.data.sources.Playable
import app.database.DatabaseWorker
import app.database.DocumentsDbAdapter
import app.model.DocumentInfo2
import app.preferences.DisplaySettings
import app.viewer.events.EpisodeNavigation
import drm2.DrmEvent
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.cancelChildren
import kotlinx.coroutines.launch
import java.util.concurrent.atomic.AtomicInteger
import app.di3.ServiceLocator
import app.injection2.Optional
import app.audioplayer2.AudiobookNotificationBuilder
import app.media2.MediaBrowserController
import app.player.PlayerRegistry
import app.playback.PlaybackState
import app.playback.PlaybackState2
import app.time.units.Duration2
import app.time.units.durationOf
import com.solvirel.app.viewer.JumpBackTabViewModel
import document.model.Document2
import java.lang.ref.WeakReference
import java.util.concurrent.CopyOnWriteArrayList
import javax.inject.Inject

/**
 * The v2 player's presenter: loads the current playable into the player engine
 * (MediaBrowserController), drives it, and tells the player views what it does.
 */
class AudioplayerPresenter : AudiobookPlaybackController {

    /**
     * Null until armadilloPlayer first runs and again after release; non-null means the observers
     * are subscribed.
     */
    private var player: MediaBrowserController? = null

    /**
     * The engine, taken from the app's graph on first use, when the graph is built. It is stored
     * before the observers start, since their first calls already use it.
     */
    val armadilloPlayer: MediaBrowserController
        get() = player ?: ServiceLocator.get().mediaBrowserController.also { engine ->
            player = engine
            // Both subscriptions are kept so release can dispose them; this getter is the only
            // place that creates them.
            stateSubscription = engine.observeState().subscribe { state -> onPlayerState(state) }
            val userManager = ServiceLocator.get().userManager()
            val statusHandler = PlayerStatusHandler(userManager, this)
            // Each session is unwrapped from java.util.Optional into the app's Optional, empty
            // when there is no session, before PlayerStatusHandler gets it.
            sessionSubscription = userManager.sessionObservable.subscribe { session ->
                statusHandler(Optional.ofNullable((session as java.util.Optional<*>).orElse(null)))
            }
        }

    /**
     * Set where the presenter is provided: the playback logger, the playback settings, the podcast
     * episode lookup and the playable sources (solvirel first, then podcast).
     */
    @Inject lateinit var analyticsManager: AudioSessionLogger
    @Inject lateinit var audioPrefsStore: DisplaySettings
    @Inject lateinit var casetoGetPodcastQueues: EpisodeNavigation
    @Inject lateinit var itemListeners: Array<ItemCallbacks.Listener>

    /** The podcast episodes after and before the loaded one, when it is an episode. */
    var nextEpisode: DocumentInfo2? = null
    var previousEpisode: DocumentInfo2? = null

    /** The playable the player has, or is about to load. */
    var playable: Playable? = null

    /** The views shown for the player (player screen, reader bar, mini player). */
    val views = CopyOnWriteArrayList<AudiobookEventListener>()

    /** The engine's last state. */
    var playerState: PlaybackState? = null
        private set

    private var contentState = LoadedContentState()
    private var playerVisible = false
    /**
     * Held weakly so a bound activity can still be collected; detachActivity clears it only for
     * the same instance.
     */
    private var activity: WeakReference<FragmentActivity>? = null
    private var chapterTitle: String? = null
    private var playbackSpeedIndex = 0
    /**
     * Main-looper handler, so sleepTimer and refreshTimer run on the main thread; each timer is
     * one pending callback here.
     */
    private val handler = Handler(Looper.getMainLooper())
    private val sleepTimer = Runnable { pauseAudiobook() }
    private val refreshTimer = Runnable { callRefreshDrmTokens() }
    private val scope = MainScope()
    /**
     * Each new load or refresh disposes the previous one first, so a slower older result cannot
     * replace a newer playable.
     */
    private var loading: Disposable? = null
    private var refreshing: Disposable? = null
    private var stateSubscription: Disposable? = null
    private var sessionSubscription: Disposable? = null

    /** What the player shows of its content; a new one starts a fresh load. */
    class LoadedContentState

    fun onStateUpdate(state: LoadedContentState) {
        contentState = state
    }

    /** Whether the engine has this presenter's playable loaded and not stopped. */
    fun isPlayerActiveFor(): Boolean {
        val info = playerState?.playbackInfo ?: return false
        // Needs both a state other than NONE and the engine's audiobook id equal to the
        // playable's; with no playbackInfo the answer is false.
        return info.playbackState != PlaybackState2.NONE && info.audioPlayable.id == playable?.audiobook?.id
    }

    fun callStopPlayer() = stopAudiobook()

    /**
     * Takes the first listener whose isSelected accepts the document, else the first listener, so
     * the order of itemListeners decides; an empty array makes first() throw.
     */
    private fun sourceFor(document: Document2): ItemCallbacks.Listener =
        itemListeners.firstOrNull { it.isSelected(document) } ?: itemListeners.first()

    /** Loads the playable of the stored document [docId]; a failure goes to LoadErrorCallback. */
    private fun loadPlayable(docId: Int, queueWithoutPlaying: Boolean, loadDuration: Duration2) {
        DatabaseWorker.postComputeAndNotifyMain(object : DatabaseWorker.ComputeAndPost<Document2?> {
            override fun compute(): Document2? = DocumentsDbAdapter.getInstance().getDocument(docId)

            override fun deliver(document: Document2?) {
                // An id the database does not return ends the call with no view told.
                document ?: return
                loading?.dispose()
                loading = sourceFor(document).onUpdate(document, document.isDownloaded)
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe({ loaded ->
                        playable = loaded
                        // playable is set first because loadAudiobook and the view callbacks read
                        // it.
                        views.forEach { it.onPlayableChanged(loaded) }
                        loadAudiobook(loadDuration)
                        // queueWithoutPlaying false starts playback right after loading; true
                        // leaves the book loaded without calling play.
                        if (!queueWithoutPlaying) resumeAudiobook()
                        views.forEach { it.onPlayableStarted(loaded) }
                        if (document.isPodcastEpisode) scope.launch { refreshPlayerState(loaded) }
                        // Starts the first refresh 300 seconds after this load.
                        callScheduleTimer()
                    }, { error ->
                        DatabaseWorker.postComputeAndNotifyMain(LoadErrorCallback(docId, error, this@AudioplayerPresenter,
                            document.isDownloaded, document.isEncrypted, error))
                    })
            }
        })
    }

    /** Refreshes the playable (its tokens and url) after [timerPeriodSeconds]. */
    fun callScheduleTimer() {
        // Removing first keeps a single refresh pending; calling again restarts the countdown of
        // 300 × 1000L = 300 000 ms.
        handler.removeCallbacks(refreshTimer)
        handler.postDelayed(refreshTimer, timerPeriodSeconds * 1000L)
    }

    /** Fetches the playable again; failures are retried [autoplayDelaySeconds] times. */
    fun callRefreshDrmTokens() {
        val current = playable ?: return
        val started = System.currentTimeMillis()
        // The attempt counter belongs to this refresh only and is shared by every retry
        // RetryPolicyMapper makes for it; started goes to both result handlers.
        val attempts = AtomicInteger()
        refreshing?.dispose()
        refreshing = sourceFor(current.document).onUpdate(current.document, current.document.isDownloaded)
            .retryWhen { errors -> RetryPolicyMapper(attempts, this)(errors) }
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({ RefreshSuccessHandler(current.document, this, started)(it) },
                { RefreshErrorHandler(this, started)(it) })
    }

    /** Hands the player the playable's source again, with its current DRM license. */
    fun callDrmRequest() {
        playable?.let { armadilloPlayer.setListener(it.audiobook.source) }
    }

    fun onDrmDenied(failure: DrmEvent.Failure) {
        // Stopping first also cancels the sleep timer and tells views playback ended, before they
        // hear the playable is unavailable.
        callStopPlayer()
        playable?.let { denied -> views.forEach { it.onPlayableUnavailable(denied) } }
    }

    /** Tells the views that loading [docId] failed with [errorCode] and may be retried. */
    fun retryLoad(docId: Int, documentType: String?, isPodcastEpisode: Boolean?, isOfflineLoaded: Boolean, errorCode: Int, isEncrypted: Boolean) {
        // The code is logged, then sent to each view as text, so 404 arrives as "404".
        analyticsManager.logRetryCount(errorCode)
        views.forEach { it.onRetryableError(docId, errorCode.toString()) }
    }

    /**
     * Runs for each engine state; the new state is stored first, even one without playbackInfo,
     * which then reaches no view.
     */
    private fun onPlayerState(state: PlaybackState) {
        val before = playerState?.playbackInfo
        playerState = state
        val info = state.playbackInfo ?: return
        val total = info.progress.totalChaptersDuration
        val elapsed = info.progress.positionInDuration
        views.forEach { view ->
            if (before?.playbackState != info.playbackState) {
                val playing = info.playbackState == PlaybackState2.PLAYING
                view.onPlayStateChanged(playing, playing)
            }
            if (before?.isLoading != info.isLoading) view.onLoadingChanged(info.isLoading)
            if (before?.progress?.currentChapterIndex != info.progress.currentChapterIndex) {
                view.onChapterIndexChanged(info.progress.currentChapterIndex)
            }
            // A zero total gives 0.0 instead of dividing by zero; 90 000 ms of 360 000 ms gives
            // 0.25. Progress is sent on every state.
            val fraction = if (total.millis > 0) elapsed.millis.toDouble() / total.millis else 0.0
            view.onProgressChanged(fraction, elapsed.seconds.toInt(), total.seconds.toInt())
        }
    }

    private val position: Duration2 get() = durationOf(armadilloPlayer.position)

    private fun seekTo(target: Duration2) {
        // Negative targets clamp to 0: at 10 s with a 30 s skip distance, skipBack seeks to 0
        // instead of −20 s.
        armadilloPlayer.seekTo(target.millis.coerceAtLeast(0).toInt())
    }

    override fun bindActivity(activity: FragmentActivity) {
        this.activity = WeakReference(activity)
    }

    override fun attachActivity(activity: FragmentActivity) = bindActivity(activity)

    override fun detachActivity(activity: FragmentActivity) {
        // Identity check, so an old activity detaching cannot clear a newer one's binding.
        if (this.activity?.get() === activity) this.activity = null
    }

    override fun setCurrentAudiobook(startTime: Duration2) = seekTo(startTime)

    override fun isPlayerVisible(): Boolean = playerVisible

    override fun openPlayer(activity: FragmentActivity) {
        // The activity starts before showPlayer, which marks the player visible and sends the
        // playable, if any, to every view.
        activity.startActivity(Intent(activity, ArmadilloPlayerActivity::class.java))
        showPlayer()
    }

    override fun showPlayer() {
        playerVisible = true
        playable?.let { p -> views.forEach { it.onPlayableDisplayed(p) } }
    }

    override fun hidePlayer() {
        playerVisible = false
    }

    override fun dismissPlayer() {
        hidePlayer()
        stopAudiobook()
        views.forEach { it.dismissNotifications() }
    }

    override fun loadAudiobook(loadDuration: Duration2) {
        val p = playable ?: return
        showInNotification(p.document)
        armadilloPlayer.loadItem(p.audiobook, null)
        // A zero or negative duration skips the seek and keeps wherever loadItem starts.
        if (loadDuration.millis > 0) seekTo(loadDuration)
        views.forEach { it.onPlayableLoaded(p) }
    }

    /** Loads the playable of [skipForwardSeconds] (its document id) unless it is loaded, then plays it. */
    override fun beginOrContinueAudiobook(skipForwardSeconds: Int, queueWithoutPlaying: Boolean, loadDuration: Duration2, forceLoadingView: Boolean, isUserInitiated: Boolean) {
        // The loading state is shown first, whichever branch follows.
        if (forceLoadingView) views.forEach { it.onLoadingChanged(true) }
        // Three cases: another document, or none, goes to loadPlayable; the same document already
        // in the engine with queueWithoutPlaying false just resumes; otherwise the playable is
        // reloaded into the engine and plays when queueWithoutPlaying is false or isUserInitiated
        // is true, so a user-started call plays even when queued.
        val p = playable?.takeIf { it.document.docId == skipForwardSeconds }
            ?: return loadPlayable(skipForwardSeconds, queueWithoutPlaying, loadDuration)
        if (isBookLoaded() && !queueWithoutPlaying) {
            resumeAudiobook()
        } else {
            onStateUpdate(LoadedContentState())
            loadAudiobook(loadDuration)
            if (!queueWithoutPlaying || isUserInitiated) resumeAudiobook()
            views.forEach { it.onPlayableStarted(p) }
        }
    }

    override fun pauseAudiobook() = armadilloPlayer.pause()

    override fun resumeAudiobook() = armadilloPlayer.play()

    /**
     * Uses the engine's skip distance when the state has one, else PlayerViewModel's default.
     */
    private val skipDistance: Duration2
        get() = playerState?.playbackInfo?.skipDistance ?: app.media2.PlayerViewModel.defaultDuration()

    /**
     * With a 30 s skip distance, a position of 60 s seeks to 90 s.
     */
    override fun skipForward() = seekTo(position + skipDistance)

    override fun skipToChapter(chapterIndex: Int) {
        // An index outside the chapter list, or no playable, does nothing.
        val chapter = playable?.audiobook?.chapters?.getOrNull(chapterIndex) ?: return
        seekTo(chapter.startTime)
        // Views get the new index at once instead of waiting for the next engine state.
        views.forEach { it.onChapterIndexChanged(chapterIndex) }
    }

    override fun skipBack() = seekTo(position - skipDistance)

    override fun rewind() = armadilloPlayer.skipToPrevious()

    /**
     * Seconds and milliseconds combine into one millisecond position: seekTo(12, 250) seeks to 12
     * 250.
     */
    override fun seekTo(sec: Int, ms: Int) = armadilloPlayer.seekTo(sec * 1000 + ms)

    override fun setReaderView(listener: AudiobookEventListener) {
        views.addIfAbsent(listener)
    }

    override fun setView(listener: AudiobookEventListener, openPlayerSheet: Boolean, isLandscape: Boolean) {
        views.addIfAbsent(listener)
        // A newly added view gets the current playable at once, so it can show the title before
        // the next change.
        playable?.let { listener.onPlayableChanged(it) }
        if (openPlayerSheet) showPlayer()
    }

    override fun setSleepTimer(isSleepTimerEnabled: Boolean, sleepTimerSeconds: Int) {
        // Any pending sleep timer is cancelled first, and a disabled timer only cancels; enabled
        // with 900 seconds, the pause runs 900 000 ms later.
        handler.removeCallbacks(sleepTimer)
        if (isSleepTimerEnabled) handler.postDelayed(sleepTimer, sleepTimerSeconds * 1000L)
    }

    override fun playChapter(playback: PlaybackState, skipForwardSeconds: Int) {
        // The chapter comes from the given state, not the presenter's own; a state without info or
        // a chapter index outside the list does nothing.
        val chapter = playback.playbackInfo?.progress?.currentChapterIndex ?: return
        val start = playable?.audiobook?.chapters?.getOrNull(chapter)?.startTime ?: return
        // Seeks skipForwardSeconds past the chapter start, so a chapter at 120 s with 15 gives 135
        // s, then plays.
        seekTo(start + durationOf(skipForwardSeconds * 1000))
        resumeAudiobook()
    }

    override fun showDialog(note: LocalAnnotation) {
        // The note's string form goes to each view as a message, with 0 as the second argument.
        views.forEach { it.onMessageShown(note.toString(), 0) }
    }

    override fun showOptions(readingEntry: JumpBackTabViewModel.ReadingEntry) {
        activity?.get()?.let { showPlayerMenu(it) }
    }

    override fun showSpeedPicker(activity: FragmentActivity) = openPlayer(activity)

    override fun showPlayerMenu(activity: FragmentActivity) = openPlayer(activity)

    override fun startPlaybackService(documentActivity: FragmentActivity, doc: Document2) {
        bindActivity(documentActivity)
        showInNotification(doc)
        documentActivity.startService(Intent(documentActivity, com.solvirel.armadillo.playback.PlaybackService::class.java))
    }

    /** The playback notification shows this document's title, cover and chapters. */
    private fun showInNotification(document: Document2) {
        (PlayerRegistry.instance.notificationProvider as? AudiobookNotificationBuilder)?.setDocument(document)
    }

    /**
     * Unlike isPlayerActiveFor this ignores the playback state, so an engine in state NONE holding
     * the same audiobook still counts as loaded.
     */
    override fun isBookLoaded(): Boolean {
        val loaded = playerState?.playbackInfo?.audioPlayable ?: return false
        return loaded.id == playable?.audiobook?.id
    }

    override fun setPlaybackSpeed(playbackSpeedIndex: Int) {
        this.playbackSpeedIndex = playbackSpeedIndex
    }

    override fun setChapterTitle(chapterTitle: String?) {
        this.chapterTitle = chapterTitle
        // A null title is sent as an empty label with the flag false; a non-null one is sent as
        // itself with true.
        views.forEach { it.onTrackLabelChanged(chapterTitle.orEmpty(), chapterTitle, chapterTitle != null) }
    }

    /**
     * Null when nothing is loaded; otherwise the document id and the engine's position under the
     * companion's keys.
     */
    override fun saveState(): Bundle? {
        val p = playable ?: return null
        return Bundle().apply {
            putInt(KEY_DOC_ID, p.document.docId)
            putLong(KEY_POSITION, armadilloPlayer.position)
        }
    }

    override fun continueLoadedAudiobook(queueWithoutPlaying: Boolean, loadDuration: Duration2, forceLoadingView: Boolean, isUserInitiated: Boolean) {
        val p = playable ?: return
        // The id matches the current playable, so beginOrContinueAudiobook takes its reuse path
        // instead of reading the database again.
        DatabaseWorker.postComputeAndNotifyMain(PlayableLoadListener(p.document.docId, this))
        beginOrContinueAudiobook(p.document.docId, queueWithoutPlaying, loadDuration, forceLoadingView, isUserInitiated)
    }

    override fun onPlayerStopped() {
        handler.removeCallbacks(sleepTimer)
        views.forEach { it.onPlayStateChanged(false, false) }
    }

    override fun resetPlayer() {
        armadilloPlayer.reset()
        // With playable null, the next beginOrContinueAudiobook loads from the database again.
        playable = null
        onStateUpdate(LoadedContentState())
    }

    override fun setQueue(queue: List<*>) {
        queue.filterIsInstance<Playable>().forEach { armadilloPlayer.enqueue(it.audiobook) }
    }

    override fun clearQueue() {
        views.forEach { it.onQueueCleared() }
    }

    override fun stopAudiobook() {
        armadilloPlayer.stop()
        onPlayerStopped()
    }

    override fun release() {
        // Teardown order: timers, pending load and refresh, coroutines, the engine, then its
        // subscriptions; views hear onPlaybackReleased before the list is cleared.
        handler.removeCallbacks(sleepTimer)
        handler.removeCallbacks(refreshTimer)
        loading?.dispose()
        refreshing?.dispose()
        scope.coroutineContext.cancelChildren()
        armadilloPlayer.release()
        stateSubscription?.dispose()
        sessionSubscription?.dispose()
        // A later use takes the engine again and observes it anew.
        player = null
        views.forEach { it.onPlaybackReleased() }
        views.clear()
    }

    override fun invalidateNotifyChildrenChanged(parentId: String) =
        armadilloPlayer.notifyChildrenChanged(parentId, emptyList<Any>())

    /**
     * timerPeriodSeconds is 300, so refreshes come every five minutes.
     */
    companion object {
        /** Seconds between refreshes of the playable, and before each retry of a failed one. */
        const val timerPeriodSeconds = 300

        /** How many times a failed refresh is retried. */
        const val autoplayDelaySeconds = 3

        private const val KEY_DOC_ID = "audioplayer_doc_id"
        private const val KEY_POSITION = "audioplayer_position"
    }
}
