/*
 * Turns the audio player's screen-state stream into a PlayerViewState and routes user events to
 * the matching use-case objects. handleViewEvent is the entry point. OnInit starts
 * collectAudioState, which reformats each incoming screen state through the helper formatters and
 * writes it to stateHolder. OnResume reads navigation arguments from savedStateHandle to start a
 * session. The track-back button shares playbackJob: each new jump-back target restarts
 * runTimedStateReset, which collapses the button after 5 s and hides it 5 s later. viewState
 * exposes the state, and pendingEvents exposes only BackAction effects from eventHolder.
 */
package app.audioplayer

import android.content.res.Resources
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope as lifecycleViewModelScope
import app.annotation.NoteSelection
import app.annotation.ReaderState
import app.discovery.events.NavigationHandler
import app.model.ContentType
import app.model.DialogArgument
import app.model.JumpBackIndicatorData
import app.model.NetworkConnectionType
import app.model.PlayerButton
import app.model.PlayerSurface
import app.model.PlayerThumbnailDescription
import app.model.SleepTimer2
import app.model.UiMessage
import app.reader.events.ReaderEventGroupE
import app.reader.model.ReadingPositionSource
import app.resources.AppResourceIds
import app.resources.ResType11
import app.viewer.events.AutoplayEvents
import app.viewer.events.ExportEvents
import app.viewer.events.NotificationService
import app.viewer.events.PlaybackControls
import app.viewer.events.PlayerScreen
import app.viewer.events.ProgressEvents
import app.viewer.events.ResultEvents
import app.viewer.events.RetryEvents
import app.viewer.events.SeekEvents
import app.viewer.events.ShareEvents
import app.viewer.events.VisibilityEvents
import app.viewmodel.EffectDispatcher
import app.viewmodel.UiStateHolder
import app.viewmodel.launchSafely
import com.solvirel.domain.entities.NavigationDestinations
import kotlin.math.abs
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.filterIsInstance
import kotlinx.coroutines.launch
import player.actions.BackAction
import player.actions.ColorTheme
import player.actions.PlayerEvent
import player.actions.PlayerViewState
import player.actions.Side
import player.actions.TrackBackButtonProperty

/** Drives the audio player screen, translating domain streams into UI state and user intentions into domain actions. */
class AudioPlayerViewModel internal constructor(
    private val savedStateHandle: SavedStateHandle,
    private val resources: Resources,
    private val viewAudioStateCase: PlayerScreen,
    private val controlAudioPlayerCase: PlaybackControls,
    private val playbackSpeedMenuCase: ShareEvents,
    private val sleepTimerMenuCase: RetryEvents,
    private val audioOptionsMenuCase: ResultEvents,
    private val notesBookmarksCase: NoteSelection,
    private val outOfAudioPlayerCase: NotificationService,
    private val saveBookmarkCase: ReaderState,
    private val miniPlayerVisibilityCase: VisibilityEvents,
    private val seekHoverPositionCase: SeekEvents,
    private val seekToHoverPositionCase: ProgressEvents,
    private val seekToJumpBackPositionCase: ExportEvents,
    private val readingHistoryCase: ReadingPositionSource,
    private val simpleDestinationCase: NavigationHandler,
    private val endOfPreviewCase: ReaderEventGroupE,
    private val newAudioSessionCase: AutoplayEvents,
) : ViewModel() {

    // --- Core managers ---
    private val stateHolder = UiStateHolder(PlayerViewState(background = ColorTheme.entries.random()))
    private val pageStateHolder = EffectDispatcher()
    /**
     * Source of pendingEvents; only its BackAction effects reach observers.
     */
    private val eventHolder = EffectDispatcher()
    /**
     * Must stay below stateHolder, because the extension reads stateHolder while this property is
     * being initialised and would find it unset if the order were swapped.
     */
    val viewState = lifecycleViewModelScope.createCoroutineScope()

    // --- State ---
    private var playbackJob: Job = SupervisorJob()

    /**
     * Saves a bookmark for the current page and maps the two load outcomes to a success or error
     * message. It then awaits the ephemeral-message navigation, so the coroutine ends only after
     * the message has been requested.
     */
    private suspend fun saveBookmarkAndNotify() {
        val result = saveBookmarkCase.launch(ReaderState.ReaderStateBase.CurrentPageState)
        val message =
            when (result) {
                ReaderState.LoadState.LoadSuccess -> UiMessage.BOOKMARK_ADDED
                ReaderState.LoadState.LoadFailure -> UiMessage.BOOKMARK_ADDED_ERROR
            }
        simpleDestinationCase.launch(NavigationDestinations.EphemeralMessage(message)).await()
    }

    /**
     * Runs on every OnResume and starts a new audio session each time. The "has_initialized" key
     * in savedStateHandle limits the start offset and autoplay to the first run. For example, a
     * first resume with START_OFFSET 1200 and SHOULD_AUTOPLAY true sends (docId, referrer, 1200,
     * true). Later resumes send (docId, referrer, null, false). A missing document id becomes -1
     * and a missing referrer becomes an empty string.
     */
    private fun initializeSession() {
        val hasInitialized = savedStateHandle.contains("has_initialized")
        val docId = savedStateHandle.get<Int>(DialogArgument.DOC_ID.value) ?: -1
        val referrer = savedStateHandle.get<String>(DialogArgument.REFERRER.value) ?: ""
        val startOffset =
            if (!savedStateHandle.contains(DialogArgument.START_OFFSET.value) || hasInitialized) {
                null
            } else {
                savedStateHandle.get<Int>(DialogArgument.START_OFFSET.value)
            }
        // A missing or null argument compares unequal to true, so it counts as no autoplay.
        val shouldAutoplay = savedStateHandle.get<Boolean>(DialogArgument.SHOULD_AUTOPLAY.value) == true && !hasInitialized
        launchSafely {
            // The flag is stored before the session request, so later resumes drop the offset and
            // autoplay even if the request fails.
            savedStateHandle["has_initialized"] = true
            newAudioSessionCase.launch(
                AutoplayEvents.AutoplayInput(docId, referrer, startOffset, shouldAutoplay),
            )
        }
    }

    /**
     * Kotlin division truncates toward zero, so each unit is taken as an absolute value and the
     * sign is added once at the end. For example, -3_725_000 ms gives hours 1, minutes 2 and
     * seconds 5, then the negative template wraps the hours string. Values under one hour use the
     * minutes-seconds template, so 0 renders through it.
     */
    private fun formatTimecode(timeMs: Long): String {
        val hours = abs(timeMs / 3600000)
        val minutes = abs((timeMs / (60 * 1000)) % 60)
        val seconds = abs((timeMs / 1000) % 60)
        val timeString =
            if (hours > 0) {
                resources.getString(AppResourceIds.timecode_hours_minutes_seconds, hours, minutes, seconds)
            } else {
                resources.getString(AppResourceIds.timecode_minutes_seconds, minutes, seconds)
            }
        return if (timeMs < 0) resources.getString(AppResourceIds.timecode_negative, timeString) else timeString
    }

    /**
     * Shows only the largest non-zero unit, except that hours also add minutes when non-zero;
     * seconds appear only when the value is under a minute. For example, 3_725_000 ms gives h 1, m
     * 2, s 5, which renders hours and minutes and drops the seconds. The sign is ignored.
     */
    private fun formatRemainingTime(remainingMs: Long): String {

        val total = abs(remainingMs)

        val h = total / 3_600_000

        val m = (total % 3_600_000) / 60_000

        val s = (total % 60_000) / 1_000

        val parts = mutableListOf<String>()

        if (h > 0) {
            var value = resources.getQuantityString(ResType11.hours, h.toInt(), h)
            if (m > 0) value += " " + resources.getQuantityString(ResType11.minutes, m.toInt(), m)
            parts += value
        } else if (m > 0) {
            parts += resources.getQuantityString(ResType11.minutes, m.toInt(), m)
        } else if (s > 0) {
            parts += resources.getQuantityString(ResType11.seconds, s.toInt(), s)
        }

        // At most one part is ever added, so the join is a single string. When the value is under
        // one second, including zero, the function returns an empty string instead of an empty
        // template.
        val text = parts.joinToString(" ").takeIf { it.isNotBlank() } ?: return ""
        return resources.getString(AppResourceIds.time_left_format, text)
    }

    /**
     * Builds a spoken description of a position. Each zero unit becomes an empty string that is
     * still passed to the template. The template is chosen by direction (count up or count down),
     * and the content-type word is chosen by whether the document is a podcast series or episode.
     */
    private fun formatSeekPosition(state: PlayerScreen.PlayerScreenState, positionMs: Long, isForward: Boolean): String {
        val h = abs(positionMs / 3_600_000)
        val m = abs((positionMs / 60_000) % 60)
        val s = abs((positionMs / 1_000) % 60)
        val isPodcast = state.documentType == ContentType.PODCAST_SERIES || state.documentType == ContentType.PODCAST_EPISODE
        val template = if (isForward) AppResourceIds.position_count_up_description else AppResourceIds.position_count_down_description
        val hours = if (h > 0) resources.getQuantityString(ResType11.hours, h.toInt(), h.toInt()) else ""
        val mins = if (m > 0) resources.getQuantityString(ResType11.minutes, m.toInt(), m.toInt()) else ""
        val secs = if (s > 0) resources.getQuantityString(ResType11.seconds_description, s.toInt(), s.toInt()) else ""
        val type =
            if (isPodcast) {
                resources.getString(AppResourceIds.content_type_podcast)
            } else {
                resources.getString(AppResourceIds.content_type_book)
            }
        return resources.getString(template, hours, mins, secs, type)
    }

    /**
     * Called from OnInit; every call starts another collector. collectLatest cancels the work for
     * the previous screen state when a newer one arrives, including the pause and end-of-preview
     * calls below if they are still suspended.
     */
    private fun collectAudioState() {
        launchSafely {
            viewAudioStateCase.launch(Unit).collectLatest { screenState ->
                updateState {
                    it.copy(
                        isPlaying = screenState.turnPlayButtonIconToPause,
                        isPlayerInitialized = screenState.isPlayerInitialized,
                        playerStatus =
                            when (screenState.connectionType) {
                                NetworkConnectionType.NO_CONNECTION -> AppResourceIds.connection_no_connection
                                NetworkConnectionType.DOWNLOADED -> AppResourceIds.connection_downloaded
                                NetworkConnectionType.STREAMING_INTERNET_PROVIDER -> {
                                    AppResourceIds.connection_streaming_internet
                                }

                                NetworkConnectionType.STREAMING_TELECOM_CELLULAR -> {
                                    AppResourceIds.connection_streaming_cellular
                                }

                                NetworkConnectionType.NONE -> AppResourceIds.connection_none
                            },
                        title = screenState.title,
                        author = screenState.author,
                        thumbnailDescription = formatChapterLabel(screenState.imageDescription, resources),
                        totalRunTime = formatRemainingTime(screenState.duration),
                        chapterTitle =
                            app.text.TextResolver.resolveText(
                                screenState.chapterTitle,
                                resources,
                            ),
                        coverImage = screenState.imageUrl,
                        sliderProgress = screenState.scrubberProgress,
                        skipInterval = screenState.skipDistanceSeconds,
                        playbackSpeed = screenState.playbackSpeedMultiplier,
                        canPlayPause = screenState.enabledButtons.contains(PlayerButton.PLAY_PAUSE),
                        canFastForward = screenState.enabledButtons.contains(PlayerButton.SKIP_FORWARD),
                        canRewind = screenState.enabledButtons.contains(PlayerButton.SKIP_BACK),
                        canSkipTrackForward = screenState.enabledButtons.contains(PlayerButton.NEXT),
                        canSkipTrackBackward = screenState.enabledButtons.contains(PlayerButton.PREVIOUS),
                        chapterTimeCountUp = formatTimecode(screenState.chapterTimeCountUp),
                        chapterTimeCountDown = formatTimecode(screenState.chapterTimeCountDown),
                        chapterTimeCountUpDescription = formatSeekPosition(screenState, screenState.chapterTimeCountUp, true),
                        chapterTimeCountDownDescription = formatSeekPosition(screenState, screenState.chapterTimeCountDown, false),
                        sleepTimeLeft =
                            when (val timer = screenState.sleepTimer) {
                                is SleepTimer2.Indefinite ->
                                    resources.getString(
                                        if (timer.enabled) AppResourceIds.sleep_timer_on else AppResourceIds.sleep_timer_off,
                                    )

                                is SleepTimer2.MinutesSeconds ->
                                    resources.getString(
                                        AppResourceIds.sleep_timer_countdown,
                                        timer.first,
                                        timer.second,
                                    )

                                is SleepTimer2.HoursMinutes ->
                                    resources.getString(
                                        AppResourceIds.sleep_timer_remaining,
                                        timer.first,
                                        timer.second,
                                    )

                                is SleepTimer2.Seconds ->
                                    resources.getString(
                                        AppResourceIds.sleep_timer_chapters,
                                        timer.count,
                                    )

                                // With no sleep timer the label is an empty string.
                                null -> ""
                            },
                        sliderMarkers = screenState.jumpBackMarkers,
                        trackBackButtonProperty =
                            screenState.jumpBackIndicatorData?.let { data ->
                                val side = toSkipDirection(data)
                                // The formatted text and the side together identify the jump-back
                                // target, and they decide whether the reset timer restarts.
                                val skipText = formatSkipText(data)
                                val currentProp = it.trackBackButtonProperty
                                if (currentProp.text == skipText && currentProp.position == side) {
                                    // Same skip target: keep the current property and the running reset timer.
                                    currentProp
                                } else {
                                    // Cancels any pending reset before starting a new one, so only
                                    // one timer drives the button and a new target stays expanded
                                    // for a full 5 s.
                                    playbackJob.cancel()
                                    playbackJob = launch { runTimedStateReset() }
                                    currentProp.copy(
                                        text = skipText,
                                        position = side,
                                        isExpanded = true,
                                        isVisible = true,
                                    )
                                }
                            } ?: run {
                                // When no jump-back indicator is present, the pending reset is
                                // cancelled and the button returns to its default property.
                                playbackJob.cancel()
                                TrackBackButtonProperty()
                            },
                    )
                }
                // Preview end is acted on only when both flags are set: playback is paused first,
                // then the end-of-preview handler runs.
                if (screenState.reachedEndOfPreview && screenState.isPreview) {
                    controlAudioPlayerCase.launch(
                        PlaybackControls.ControlInput(
                            PlaybackControls.PlaybackControl.PAUSE,
                            PlayerSurface.audio_player,
                        ),
                    )
                    endOfPreviewCase.launch(Unit)
                }
            }
        }
    }

    /**
     * Timeline after a new jump-back target: 0 s expanded and visible, 5 s collapsed but visible,
     * 10 s hidden. Cancelling playbackJob during either delay stops the remaining steps.
     */
    private suspend fun runTimedStateReset() {
        delay(5000)
        updateState(ResetPlaybackStateReducer::reduce)
        delay(5000)
        updateState(ClearPlaybackStateReducer::reduce)
    }

    // --- Helpers ---
    private fun toSkipDirection(jumpBack: JumpBackIndicatorData): Side =
        if (jumpBack.isForward) Side.RIGHT else Side.LEFT

    /**
     * Formats the offset with formatTimecode, so a negative offset shows the negative form. The
     * time is shown alone when the indicator has no chapters; otherwise it is combined with the
     * resolved chapter text.
     */
    private fun formatSkipText(jumpBack: JumpBackIndicatorData): String {
        val time = formatTimecode(jumpBack.offsetInMillis.toLong())
        return if (jumpBack.chapter is app.model.ChapterInfo.NoChapters) {
            time
        } else {
            resources.getString(
                AppResourceIds.jump_back_chapter_time,
                app.text.TextResolver.resolveText(jumpBack.chapter, resources),
                time,
            )
        }
    }

    /**
     * Picks the podcast or book template from the thumbnail flag and fills it with title and
     * author.
     */
    private fun formatChapterLabel(
        thumbnail: PlayerThumbnailDescription,
        resources: Resources,
    ): String =
        if (thumbnail.isPodcast) {
            resources.getString(
                AppResourceIds.thumbnail_description_podcast,
                thumbnail.title,
                thumbnail.author,
            )
        } else {
            resources.getString(
                AppResourceIds.thumbnail_description_book,
                thumbnail.title,
                thumbnail.author,
            )
        }

    /**
     * Each read returns a new filtered flow; effects of any other type are dropped.
     */
    val pendingEvents: Flow<BackAction> get() = eventHolder.effectFlow.filterIsInstance()

    fun CoroutineScope.createCoroutineScope(): StateFlow<PlayerViewState> =
        with(stateHolder) { toStateFlow() }

    /**
     * Each branch except OnInit and OnResume runs its use case in launchSafely, so events do not
     * wait for each other and their coroutines may interleave.
     */
    fun handleViewEvent(event: PlayerEvent) {
        when (event) {
            is PlayerEvent.OnInit -> collectAudioState()

            is PlayerEvent.OnResume -> initializeSession()

            is PlayerEvent.OpenOptions ->
                launchSafely {
                    audioOptionsMenuCase.launch(Unit)
                }

            is PlayerEvent.OpenPlaybackSpeed ->
                launchSafely {
                    playbackSpeedMenuCase.launch(Unit)
                }

            is PlayerEvent.OpenSleepTimer ->
                launchSafely {
                    sleepTimerMenuCase.launch(Unit)
                }

            is PlayerEvent.AddBookmark ->
                launchSafely {
                    // The bookmark save and the message request run in this single coroutine, so
                    // the message always follows the save result.
                    saveBookmarkAndNotify()
                }

            // Playback Control Events
            is PlayerEvent.TogglePlayPause ->
                launchSafely {
                    controlAudioPlayerCase.launch(
                        PlaybackControls.ControlInput(
                            PlaybackControls.PlaybackControl.PLAY_PAUSE,
                            PlayerSurface.audio_player,
                        ),
                    )
                }

            is PlayerEvent.SkipForward ->
                launchSafely {
                    // The reading position is recorded and awaited before the control is sent, so
                    // the history holds the position from before the skip. The same order is used
                    // for the other skip, rewind, fast-forward and seek-end events.
                    readingHistoryCase.launch(ReadingPositionSource.ReadingPosition.ForAudioProgress).await()
                    controlAudioPlayerCase.launch(
                        PlaybackControls.ControlInput(
                            PlaybackControls.PlaybackControl.NEXT,
                            PlayerSurface.audio_player,
                        ),
                    )
                }

            is PlayerEvent.SkipBackward ->
                launchSafely {
                    readingHistoryCase.launch(ReadingPositionSource.ReadingPosition.ForAudioProgress).await()
                    controlAudioPlayerCase.launch(
                        PlaybackControls.ControlInput(
                            PlaybackControls.PlaybackControl.PREVIOUS,
                            PlayerSurface.audio_player,
                        ),
                    )
                }

            is PlayerEvent.FastForward ->
                launchSafely {
                    readingHistoryCase.launch(ReadingPositionSource.ReadingPosition.ForAudioProgress).await()
                    controlAudioPlayerCase.launch(
                        PlaybackControls.ControlInput(
                            PlaybackControls.PlaybackControl.SKIP_FORWARD,
                            PlayerSurface.audio_player,
                        ),
                    )
                }

            is PlayerEvent.Rewind ->
                launchSafely {
                    readingHistoryCase.launch(ReadingPositionSource.ReadingPosition.ForAudioProgress).await()
                    controlAudioPlayerCase.launch(
                        PlaybackControls.ControlInput(
                            PlaybackControls.PlaybackControl.SKIP_BACKWARD,
                            PlayerSurface.audio_player,
                        ),
                    )
                }

            // Navigation Events
            is PlayerEvent.OnBackPressed ->
                launchSafely {
                    // Leaving the player goes through the use case rather than through
                    // pendingEvents.
                    outOfAudioPlayerCase.launch(Unit)
                }

            // Progress Events
            is PlayerEvent.SetProgress ->
                launchSafely {
                    // Only passes the drag progress to the hover-position use case. The seek
                    // itself is sent by OnSeekEnd after the position is recorded.
                    seekHoverPositionCase.launch(SeekEvents.SeekInput(event.progress))
                }

            is PlayerEvent.OnSeekEnd ->
                launchSafely {
                    readingHistoryCase.launch(ReadingPositionSource.ReadingPosition.ForAudioProgress).await()
                    // Seeks to the hover position with the progress from the end event, tagged as
                    // coming from the audio player surface.
                    seekToHoverPositionCase.launch(
                        ProgressEvents.ProgressInput(event.progress, PlayerSurface.audio_player),
                    )
                }

            // Track Back Button Events
            is PlayerEvent.OnTrackBackPressed ->
                launchSafely {
                    // The jump-back position is held by the use case, so the event carries no
                    // data.
                    seekToJumpBackPositionCase.launch(Unit)
                }
        }
    }

    /**
     * Every state change, including the timed track-back resets, goes through this single reducer
     * entry on stateHolder.
     */
    fun updateState(reducer: (PlayerViewState) -> PlayerViewState) {
        stateHolder.updateState(reducer)
    }
}
