/*
 * Turns one playback-control request into calls on the shared audio service and matching analytics
 * events. execute first reads the current subscription from audioController. If there is none, or
 * the player is still initializing, it returns fallback without acting. Otherwise it builds one
 * base event map from the player and the input, then branches on the requested control, adding
 * control-specific keys to that map. Audiobook chapter moves go through audioController, while
 * podcast episode moves start a new session through caseToStartNewAudioSession. Every branch past
 * the early checks returns Success, including those that only log a warning.
 */
package app.playback2

import app.base.BaseUseCase
import app.data.ApiService
import app.data.AnalyticsTracker
import app.logging.Logger2
import app.model.Chapter
import app.model.ContentType
import app.model.PlaybackStatus
import app.model.ReferrerSource
import app.viewer.events.AutoplayEvents
import app.viewer.events.PlaybackControls
import app.viewer.events.PlaybackControls.ControlResult
import app.viewer.events.PlaybackControls.PlaybackControl
import kotlinx.coroutines.flow.first

class AudioControlCommandHandler(
    private val audioController: ApiService,
    private val analytics: AnalyticsTracker,
    private val caseToStartNewAudioSession: AutoplayEvents,
    logger: Logger2
) : BaseUseCase<PlaybackControls.ControlInput, PlaybackControls.ControlResult>(logger), PlaybackControls {

    /**
     * Used as the tag for every log line this handler writes.
     */
    override val name = "CaseToControlAudioPlayer"

    override suspend fun execute(input: PlaybackControls.ControlInput): PlaybackControls.ControlResult {
        // Only the first value the flow emits is taken, so the handler acts on a single snapshot
        // of the session.
        val player = audioController.fetchSubscription().first()
        if (player == null) {
            logger.info(name, "There is no current audio session. Audio control command not executed. ")
            return fallback
        }

        // Index of the current chapter among audio chapters only, -1 when it is not one of them;
        // the bounds checks below compare it with the count of audio chapters.
        val totalTracks = player.audioSession.chapters.filterIsInstance<Chapter.AudioChapter>().indexOf(player.chapter)
        // This is the count of audio chapters only. With five audio chapters it is 5, so valid
        // indices run from 0 to 4.
        val totalChapterCount = player.audioSession.chapters.filterIsInstance<Chapter.AudioChapter>().size

        // Every control is rejected while the player is initializing, giving the same result as
        // having no session at all.
        if (player.controlsState == PlaybackStatus.INITIALIZING) {
            logger.info(name, "Player is still initializing, cannot use controls yet.")
            return fallback
        }

        val position = player.lastReadingProgress.progressOffset

        // Every event below shares this map. Branches add their own keys with map plus, which
        // leaves this map unchanged. The position is narrowed to Int for current_location_ms.
        val trackMap = mapOf(
            "doc_id" to player.docId,
            "page" to input.pageSource.name,
            "current_location_ms" to position.toInt(),
            "doc_session" to player.audioSession.uuid,
            "reader_version" to audioController.getTitle()
        )

        return when (input.control) {
            PlaybackControl.PLAY_PAUSE -> {
                // The action depends on the current state. PLAYING calls finish() and logs a pause
                // click. ENDED and SEEKING do nothing. Any other state calls prefetch() and logs a
                // play click. All three cases return Success.
                if (player.controlsState == PlaybackStatus.PLAYING) {
                    audioController.finish()
                    analytics.logEvent("AUDIO_PAUSE_CLICK", trackMap)
                } else if (player.controlsState != PlaybackStatus.ENDED && player.controlsState != PlaybackStatus.SEEKING) {
                    audioController.prefetch()
                    analytics.logEvent("AUDIO_PLAY_CLICK", trackMap)
                }
                ControlResult.Success
            }

            // Unlike PLAY_PAUSE, no state is checked here, so prefetch() runs even when the player
            // is ENDED or SEEKING.
            PlaybackControl.PLAY -> {
                audioController.prefetch()
                analytics.logEvent("AUDIO_PLAY_CLICK", trackMap)
                ControlResult.Success
            }

            PlaybackControl.PAUSE -> {
                audioController.finish()
                analytics.logEvent("AUDIO_PAUSE_CLICK", trackMap)
                ControlResult.Success
            }

            PlaybackControl.SKIP_FORWARD -> {
                audioController.stopReading()
                // num_seconds is skipDistanceMillis divided by 1000, so a 15000 ms skip logs 15.
                analytics.logEvent(
                    "AUDIO_SKIP_CLICK",
                    trackMap + mapOf("cta" to "forward", "num_seconds" to (player.skipDistanceMillis / 1000))
                )
                ControlResult.Success
            }

            // This logs the same event as the forward skip with cta set to backward, but this
            // branch calls fetchConfig().
            PlaybackControl.SKIP_BACKWARD -> {
                audioController.fetchConfig()
                analytics.logEvent(
                    "AUDIO_SKIP_CLICK",
                    trackMap + mapOf("cta" to "backward", "num_seconds" to (player.skipDistanceMillis / 1000))
                )
                ControlResult.Success
            }

            PlaybackControl.NEXT -> {
                when (player.documentType) {
                    ContentType.AUDIOBOOK -> {
                        // With five audio chapters the guard is index < 4: index 3 proceeds and
                        // index 4 only warns. track_num records the index from before the move.
                        if (totalTracks < totalChapterCount - 1) {
                            audioController.initialize()
                            analytics.logEvent(
                                "AUDIO_JUMP_CLICK",
                                trackMap + mapOf("cta" to "forward", "track_num" to (totalTracks))
                            )
                        } else {
                            logger.warn(name, "Can't navigate to next chapter, there is none.")
                        }
                    }

                    ContentType.PODCAST_EPISODE -> {
                        // Podcast moves ignore the chapter index and depend only on the session's
                        // neighbour ids. The new session starts with autoplay on and no start
                        // offset.
                        val nextEpisodeId = player.audioSession.nextDocumentId

                        if (nextEpisodeId != null) {
                            caseToStartNewAudioSession(
                                AutoplayEvents.AutoplayInput(
                                    docId = nextEpisodeId,
                                    referrer = ReferrerSource.REFERRER_AUDIO_PLAYER.value,
                                    startOffset = null,
                                    shouldAutoplay = true
                                )
                            )
                            analytics.logEvent(
                                "AUDIO_JUMP_CLICK",
                                trackMap + mapOf("cta" to "forward", "track_num" to (totalTracks))
                            )
                        } else {
                            logger.warn(name, "Can't navigate to next episode, there is none.")
                        }
                    }

                    else -> {
                        logger.warn(name, "Can't navigate to next for unsupported document type ${player.documentType}")
                    }
                }
                // Success is returned even when the move was refused and only a warning was
                // logged.
                ControlResult.Success
            }

            PlaybackControl.PREVIOUS -> {
                when (player.documentType) {
                    ContentType.AUDIOBOOK -> {
                        // Index 0 is the first audio chapter, so only an index of 1 or more calls
                        // startReading().
                        if (totalTracks > 0) {
                            audioController.startReading()
                            analytics.logEvent(
                                "AUDIO_JUMP_CLICK",
                                trackMap + mapOf("cta" to "backward", "track_num" to (totalTracks))
                            )
                        } else {
                            logger.warn(name, "Can't navigate before the first chapter.")
                        }
                    }

                    ContentType.PODCAST_EPISODE -> {
                        val prevEpisodeId = player.audioSession.prevDocumentId

                        if (prevEpisodeId != null) {
                            caseToStartNewAudioSession(
                                AutoplayEvents.AutoplayInput(
                                    docId = prevEpisodeId,
                                    referrer = ReferrerSource.REFERRER_AUDIO_PLAYER.value,
                                    startOffset = null,
                                    shouldAutoplay = true
                                )
                            )
                            analytics.logEvent(
                                "AUDIO_JUMP_CLICK",
                                trackMap + mapOf("cta" to "backward", "track_num" to (totalTracks))
                            )
                        } else {
                            logger.warn(name, "Can't navigate to prev episode, there is none.")
                        }
                    }

                    else -> {
                        logger.warn(name, "Can't navigate to prev for unsupported document type ${player.documentType}")
                    }
                }
                ControlResult.Success
            }

            else -> {
                // Any other control is accepted without action and still reports Success.
                ControlResult.Success
            }
        }
    }

    /**
     * The early checks return this when there is no session or the player is initializing.
     */
    override val fallback: PlaybackControls.ControlResult = PlaybackControls.ControlResult.PlayerNotReady

}
