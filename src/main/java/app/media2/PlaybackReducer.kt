/*
 * Turns a playback state and one action into the next state, always as a copy of the old state, so
 * callers keep the previous value untouched. Before dispatching, reduce asks StateLogger for a
 * record of the old state and action, and most branches attach it to the result through
 * recordHistory. The mutable schemaVersion is shared across every call: NewAudioPlayableAction
 * overwrites it, and checkMetadata reads it whenever an UpdateProgressAction or ContentEndedAction
 * runs later. Most actions need playbackInfo, so a NewAudioPlayableAction must come first. Without
 * one, those actions don't crash: the caught exceptions come back as the old state carrying that
 * error.
 */
package app.media2

import app.actions.ClearErrorAction
import app.actions.ContentEndedAction
import app.actions.CustomMediaSessionAction
import app.actions.ErrorAction
import app.actions.FastForwardAction
import app.actions.LicenseAcquiredAction
import app.actions.LicenseDrmErrorAction
import app.actions.LicenseExpirationDetermined
import app.actions.LicenseExpiredAction
import app.actions.LicenseKeyUsableAction
import app.actions.LicenseReleasedAction
import app.actions.LoadingAction
import app.actions.MediaRequestUpdateAction
import app.actions.MetadataUpdateAction
import app.actions.NamedAction
import app.actions.NewAudioPlayableAction
import app.actions.OpeningLicenseAction
import app.actions.PlaybackEngineReadyAction
import app.actions.PlaybackProgressAction
import app.actions.PlaybackSpeedAction
import app.actions.PlayerStateAction
import app.actions.RewindAction
import app.actions.SeekAction
import app.actions.SkipDistanceAction
import app.actions.SkipNextAction
import app.actions.SkipPrevAction
import app.actions.StopTrackingDownloadAction
import app.actions.UpdateDownloadAction
import app.actions.UpdateProgressAction
import app.downloads.addDownloads
import app.downloads.removeDownloads
import app.downloads.sanitize
import app.exceptions.ArmadilloException
import app.exceptions.ContentMetadataError
import app.exceptions.InvalidStateException
import app.exceptions.InvalidUrlException
import app.exceptions.UnknownActionException
import app.playback.MediaControlState
import app.playback.PlaybackEvent
import app.playback.PlaybackInfo
import app.playback.PlaybackProgress
import app.playback.PlaybackState
import app.playback.PlaybackState2
import app.playback.StateLogger
import app.time.units.Duration
import com.fullstory.instrumentation.InstrumentInjector

object PlaybackReducer {
    /**
     * Limit in whole seconds for the progress checks, starting at 1. It lives on the object, so
     * one value applies to every caller, and it changes each time a NewAudioPlayableAction is
     * reduced.
     */
    private var schemaVersion = 1

    /**
     * Returns ContentMetadataError when the duration, in whole seconds, exceeds the limit,
     * otherwise null. The result is stored as the state's error, so a null here clears any earlier
     * error.
     */
    private fun checkMetadata(getDuration: () -> Duration): ArmadilloException? {
        // A negative limit disables the check
        return (if (schemaVersion >= 0 && getDuration().seconds > schemaVersion) {
            // The error is logged here, and the same call also returns it for the state's error
            // field.
            InstrumentInjector.log_e("Reducer", "Content metadata is incorrect")
            ContentMetadataError()
        } else {
            null
        })
    }

    /**
     * Measures how much time remains between the position and the chapters' total. For example,
     * with a total of 3600 s, a position of 3590 s and a limit of 5, the remaining 10 s exceeds 5,
     * so ContentEndedAction stores ContentMetadataError.
     */
    fun checkForwardProgress(
        playbackProgress: PlaybackProgress
    ): ArmadilloException? {
        return checkMetadata { playbackProgress.totalChaptersDuration - playbackProgress.positionInDuration }
    }

    /**
     * Measures how far the position has passed the chapters' total, which is the reverse order of
     * checkForwardProgress. For example, a position of 3605 s against a total of 3600 s gives 5 s;
     * with a limit of 1 that yields ContentMetadataError for UpdateProgressAction.
     */
    fun checkBackwardProgress(
        playbackProgress: PlaybackProgress
    ): ArmadilloException? {
        return checkMetadata { playbackProgress.positionInDuration - playbackProgress.totalChaptersDuration }
    }

    /**
     * Each branch builds its result with copy and returns straight from the when, so no code after
     * the when runs on success. Only the three exception types caught below become state errors;
     * any other exception, such as one from the download helpers, reaches the caller.
     */
    fun reduce(oldState: PlaybackState, action: NamedAction): PlaybackState {
        // The record is taken before any branch can throw, so the catch blocks can attach it to
        // the error state as well.
        val record = StateLogger.record(oldState, action)

        try {
            when (action) {
                is PlaybackSpeedAction -> {
                    // Shared guard: with no playable loaded this throws InvalidStateException, and
                    // the catch below turns that into the old state plus the error.
                    val playbackInfo = oldState.playbackInfo ?: throw InvalidStateException(action)
                    return oldState.copy(
                        playbackInfo = playbackInfo.copy(
                            playbackSpeed = action.playbackSpeed,
                        )
                    ).apply { recordHistory(record) }
                }

                is PlayerStateAction -> {
                    val playbackInfo = oldState.playbackInfo ?: throw InvalidStateException(action)
                    // NONE replaces the whole control state with a fresh one that only marks
                    // stopping, dropping seek targets and custom action names. Any other player
                    // state keeps those flags but clears isStartingNewAudioPlayable, which
                    // NewAudioPlayableAction sets.
                    val mediaState = when (action.playerState) {
                        PlaybackState2.NONE -> MediaControlState(isStopping = true)
                        else -> playbackInfo.controlState.copy(isStartingNewAudioPlayable = false)
                    }

                    return oldState.copy(
                        playbackInfo = playbackInfo.copy(
                            playbackState = action.playerState,
                            controlState = mediaState
                        )
                    ).apply { recordHistory(record) }
                }

                is PlaybackProgressAction -> {
                    val playbackInfo = oldState.playbackInfo ?: throw InvalidStateException(action)
                    // The chapter index is recomputed from the same position in this copy, so the
                    // index and the position can't disagree within one state.
                    return oldState.copy(
                        playbackInfo = playbackInfo.copy(
                            progress = playbackInfo.progress.copy(
                                currentChapterIndex = playbackInfo.audioPlayable.chapterIndexAt(action.currentPosition),
                                positionInDuration = action.currentPosition,
                                totalPlayerDuration = action.playerDuration
                            ),
                        )
                    ).apply { recordHistory(record) }
                }

                is ErrorAction -> return oldState.copy(error = action.error)
                    .apply { recordHistory(record) }

                is LoadingAction -> {
                    val playbackInfo = oldState.playbackInfo ?: throw InvalidStateException(action)
                    return oldState.copy(
                        playbackInfo = playbackInfo.copy(
                            isLoading = action.loading
                        )
                    ).apply { recordHistory(record) }
                }

                is UpdateDownloadAction -> {
                    val downloadProgressInfo = action.downloadProgressInfo
                    // The existing list is passed through sanitize before the new entry is added,
                    // whereas StopTrackingDownloadAction below removes from the list as it stands.
                    return oldState.copy(
                        audiobooks = addDownloads(
                            sanitize(oldState.audiobooks),
                            listOf(downloadProgressInfo)
                        )
                    ).apply { recordHistory(record) }
                }

                is StopTrackingDownloadAction -> {
                    val downloadProgressInfo = action.downloadProgressInfo
                    return oldState.copy(
                        audiobooks = removeDownloads(
                            oldState.audiobooks,
                            listOf(downloadProgressInfo)
                        )
                    ).apply { recordHistory(record) }
                }

                is SkipDistanceAction -> {
                    val playbackInfo = oldState.playbackInfo ?: throw InvalidStateException(action)
                    return oldState.copy(playbackInfo = playbackInfo.copy(skipDistance = action.skipDistance))
                        .apply { recordHistory(record) }
                }

                is PlaybackEngineReadyAction -> {
                    // This goes through the armadillo part of the state and never reads
                    // playbackInfo, so it works before any playable is loaded.
                    return oldState.copy(armadillo = oldState.armadillo.withEngineReady(action.isReady))
                        .apply { recordHistory(record) }
                }

                is NewAudioPlayableAction -> {
                    // The shared limit is replaced before anything else. It then governs every
                    // later progress check, not just those for this playable's own actions.
                    schemaVersion = action.maxDurationDiscrepancy
                    val audioPlayable = action.audioPlayable
                    val playbackState = PlaybackState2.NONE
                    val playbackProgress = PlaybackProgress(
                        positionInDuration = action.initialOffset,
                        totalChaptersDuration = action.audioPlayable.totalDuration
                    )
                    val mediaControlState = MediaControlState(isStartingNewAudioPlayable = true)
                    // Only the skip distance carries over from the previous playable. With no
                    // previous playbackInfo, the default duration is used.
                    val skipDistance = oldState.playbackInfo?.skipDistance ?: PlayerViewModel.defaultDuration()
                    // Everything else starts fresh: state NONE, position at initialOffset, speed
                    // 1.0 and loading true. The event becomes Reset, while any existing error
                    // field is left as it was.
                    return oldState.copy(
                        playbackInfo = PlaybackInfo(
                            audioPlayable,
                            playbackState,
                            playbackProgress,
                            mediaControlState,
                            playbackSpeed = 1.0f,
                            skipDistance = skipDistance,
                            isLoading = true
                        ),
                        event = PlaybackEvent.Reset,
                    ).apply { recordHistory(record) }
                }

                is MediaRequestUpdateAction -> {
                    val playbackInfo = oldState.playbackInfo ?: throw InvalidStateException(action)
                    // Only a request with the same URL may replace the source. A different URL is
                    // rejected here and caught below, so the old source stays and the state gets
                    // the error.
                    if (playbackInfo.audioPlayable.source.url != action.mediaRequest.url) {
                        throw InvalidUrlException("MediaRequestUpdate cannot be used to change playback URL")
                    }
                    return oldState.copy(
                        playbackInfo = playbackInfo.copy(
                            audioPlayable = playbackInfo.audioPlayable.copy(
                                source = action.mediaRequest
                            )
                        )
                    ).apply { recordHistory(record) }
                }

                is MetadataUpdateAction -> {
                    val oldPlaybackInfo = oldState.playbackInfo
                    // Unlike most branches, a missing playbackInfo doesn't throw; the result
                    // simply keeps playbackInfo null. The position and chapter index are not
                    // adjusted to the new chapters, only the total duration is.
                    val newPlaybackInfo = oldPlaybackInfo?.let {
                        // The total duration comes from the updated playable, covering all of its
                        // chapters.
                        val newAudioPlayable = oldPlaybackInfo.audioPlayable.copy(
                            title = action.title,
                            chapters = action.chapters
                        )
                        oldPlaybackInfo.copy(
                            audioPlayable = newAudioPlayable,
                            progress = oldPlaybackInfo.progress.copy(
                                totalChaptersDuration = newAudioPlayable.totalDuration,
                            )
                        )
                    }

                    return oldState.copy(playbackInfo = newPlaybackInfo)
                        .apply { recordHistory(record) }
                }

                is SeekAction -> {
                    val playbackInfo = oldState.playbackInfo ?: throw InvalidStateException(action)
                    // Both branches build a new MediaControlState, so any earlier flags, including
                    // customMediaActionName, are dropped.
                    val mediaState = when (action.isSeeking) {
                        true -> MediaControlState(isSeeking = action.isSeeking, seekTarget = action.seekPositionTarget)
                        else -> MediaControlState()
                    }
                    // While seeking, the stored position stays put and only the target is held in
                    // the control state. When seeking ends, the target becomes the position. For
                    // example, at 100 s with a target of 250 s, the first action keeps 100 and the
                    // finishing action sets 250.
                    val duration = when (action.isSeeking) {
                        true -> playbackInfo.progress.positionInDuration
                        else -> action.seekPositionTarget
                    }
                    return oldState.copy(
                        playbackInfo = playbackInfo.copy(
                            progress = playbackInfo.progress.copy(
                                positionInDuration = duration,
                            ),
                            controlState = mediaState
                        )
                    ).apply { recordHistory(record) }
                }

                is FastForwardAction -> {
                    val playbackInfo = oldState.playbackInfo ?: throw InvalidStateException(action)
                    val seekTarget = action.seekPositionTarget
                    // The control state is replaced wholesale with fast-forward plus seek flags.
                    // The stored position isn't touched in this branch.
                    val mediaControlState = MediaControlState(
                        isFastForwarding = true,
                        isSeeking = true,
                        seekTarget = seekTarget
                    )
                    return oldState.copy(
                        playbackInfo = playbackInfo.copy(
                            controlState = mediaControlState,
                        )
                    ).apply { recordHistory(record) }
                }

                is RewindAction -> {
                    val playbackInfo = oldState.playbackInfo ?: throw InvalidStateException(action)
                    val seekTarget = action.seekPositionTarget
                    // Same shape as fast-forward: earlier control flags are discarded, and only
                    // the rewind intent and its target remain.
                    val mediaControlState = MediaControlState(
                        isRewinding = true,
                        isSeeking = true,
                        seekTarget = seekTarget
                    )
                    return oldState.copy(
                        playbackInfo = playbackInfo.copy(
                            controlState = mediaControlState,
                        )
                    ).apply { recordHistory(record) }
                }

                is SkipNextAction -> {
                    val playbackInfo = oldState.playbackInfo ?: throw InvalidStateException(action)
                    val seekTarget = action.seekPositionTarget
                    // The chapter skip is recorded only as a flag and a seek target.
                    // currentChapterIndex and the position are left unchanged here.
                    val mediaControlState = MediaControlState(
                        isNextChapter = true,
                        isSeeking = true,
                        seekTarget = seekTarget
                    )
                    return oldState.copy(
                        playbackInfo = playbackInfo.copy(
                            controlState = mediaControlState,
                        ),
                    ).apply { recordHistory(record) }
                }

                is SkipPrevAction -> {
                    val playbackInfo = oldState.playbackInfo ?: throw InvalidStateException(action)
                    val seekTarget = action.seekPositionTarget
                    // Mirrors SkipNextAction with the previous-chapter flag, again resetting every
                    // other control flag.
                    val mediaControlState = MediaControlState(
                        isPrevChapter = true,
                        isSeeking = true,
                        seekTarget = seekTarget,
                    )
                    return oldState.copy(
                        playbackInfo = playbackInfo.copy(
                            controlState = mediaControlState
                        ),
                    ).apply { recordHistory(record) }
                }

                is CustomMediaSessionAction -> {
                    val playbackInfo = oldState.playbackInfo ?: throw InvalidStateException(action)
                    // Unlike the seek-style branches, this keeps all existing control flags and
                    // changes only the custom action name.
                    return oldState.copy(
                        playbackInfo = playbackInfo.copy(
                            controlState = playbackInfo.controlState.copy(customMediaActionName = action.actionName)
                        )
                    ).apply { recordHistory(record) }
                }

                is UpdateProgressAction -> {
                    val playbackInfo = oldState.playbackInfo ?: throw InvalidStateException(action)
                    // A negative index in the action means no new chapter, so the previously
                    // stored index is kept. For example, -1 keeps an earlier 3, while 0 replaces
                    // it.
                    val updatedChapterIndex = when {
                        action.currentChapterIndex >= 0 -> action.currentChapterIndex
                        else -> playbackInfo.controlState.updatedChapterIndex
                    }

                    val mediaControlState = playbackInfo.controlState.copy(
                        isPlaybackStateUpdating = action.isUpdated,
                        updatedChapterIndex = updatedChapterIndex
                    )

                    // The check reads progress as already stored, since this action doesn't change
                    // progress. Its result overwrites the error field even when the earlier error
                    // came from an ErrorAction.
                    val currentError = checkBackwardProgress(playbackInfo.progress)

                    return oldState.copy(
                        playbackInfo = playbackInfo.copy(controlState = mediaControlState),
                        error = currentError
                    ).apply { recordHistory(record) }
                }

                is ClearErrorAction -> return oldState.copy(error = null)
                    .apply { recordHistory(record) }

                is ContentEndedAction -> {
                    // The progress is required for the forward check, and a missing playbackInfo
                    // throws here before any state is built.
                    val playbackInfo = oldState.playbackInfo?.progress
                        ?: throw InvalidStateException(action)
                    val currentError = checkForwardProgress(playbackInfo)
                    // The control state becomes a fresh one that only marks the content as ended,
                    // clearing any seek or skip flags.
                    return oldState.copy(
                        playbackInfo = oldState.playbackInfo.copy(controlState = MediaControlState(hasContentEnded = true)),
                        error = currentError
                    ).apply { recordHistory(record) }
                }

                is OpeningLicenseAction -> {
                    val oldEvent = oldState.event
                    // A callback supplied by the action wins; otherwise the previous event's
                    // callback is kept, so it survives a chain of license events.
                    val callback = action.type ?: oldEvent.callback
                    return oldState.copy(
                        event = PlaybackEvent.OpeningLicense(callback)
                    )
                }

                is LicenseAcquiredAction -> {
                    // The callback slot takes the action's type, while the license type is read
                    // from whatever event came before.
                    val oldEvent = oldState.event
                    return oldState.copy(
                        event = PlaybackEvent.LicenseAcquired(action.type, oldEvent.licenseType)
                    )
                }

                is LicenseExpiredAction -> {
                    // This branch and the license branches after it only replace the event and
                    // never read playbackInfo, so they work with no playable loaded.
                    val oldEvent = oldState.event
                    return oldState.copy(
                        event = PlaybackEvent.LicenseExpired(
                            oldEvent.callback,
                            oldEvent.licenseType
                        )
                    )
                }

                is LicenseExpirationDetermined -> {
                    val oldEvent = oldState.event
                    // The second argument here is the expiration from the action. The key-usable
                    // branch below passes the old license type in that position instead.
                    return oldState.copy(
                        event = PlaybackEvent.LicenseChanged(
                            oldEvent.callback,
                            action.expirationMilliseconds
                        )
                    )
                }

                is LicenseReleasedAction -> {
                    val oldEvent = oldState.event
                    // Callback, license type and details are all carried over from the previous
                    // event; the action contributes nothing but the event kind.
                    return oldState.copy(
                        event = PlaybackEvent.LicenseReleased(
                            oldEvent.callback,
                            oldEvent.licenseType,
                            oldEvent.details
                        )
                    )
                }

                is LicenseKeyUsableAction -> {
                    val oldEvent = oldState.event
                    // This branch builds the same event class as the expiration branch, with the
                    // old license type as its second argument.
                    return oldState.copy(
                        event = PlaybackEvent.LicenseChanged(
                            oldEvent.callback,
                            oldEvent.licenseType
                        )
                    )
                }

                is LicenseDrmErrorAction -> {
                    val oldEvent = oldState.event
                    // Only the event changes; the state's error field is left as it was for this
                    // DRM error.
                    return oldState.copy(
                        event = PlaybackEvent.LicenseDrmError(
                            oldEvent.callback,
                            oldEvent.licenseType
                        )
                    )
                }

                else -> throw UnknownActionException(action)
            }
        } catch (e: InvalidStateException) {
            // Each of the three catch blocks returns the old state unchanged except for the error,
            // and attaches the record taken before dispatch.
            val newState = oldState.copy(error = e)
            newState.recordHistory(record)
            return newState
        } catch (e: InvalidUrlException) {
            val newState = oldState.copy(error = e)
            newState.recordHistory(record)
            return newState
        } catch (e: UnknownActionException) {
            // This comes from the else branch, so an action type with no branch leaves the state
            // untouched apart from the error.
            val newState = oldState.copy(error = e)
            newState.recordHistory(record)
            return newState
        }
    }
}
