/*
 * A launcher contract that takes no input and returns a flow of player screen states, each a full
 * snapshot of what the screen shows: track metadata, chapter timing, scrubber progress, enabled
 * buttons, sleep timer, speed, skip distance, jump-back markers and preview status.
 */
package app.viewer.events

import app.base.Launcher
import app.model.ChapterInfo
import app.model.ContentType
import app.model.JumpBackIndicatorData
import app.model.NetworkConnectionType
import app.model.PlayerButton
import app.model.PlayerThumbnailDescription
import app.model.SleepTimer2
import com.solvirel.domain.entities.NavigationDestinations
import kotlinx.coroutines.flow.Flow

/**
 * Player screen display state
 */
interface PlayerScreen : Launcher<Unit, Flow<PlayerScreen.PlayerScreenState>> {
    /**
     * Every field is required, so each emitted value is a complete state; sleepTimer,
     * jumpBackIndicatorData and lastSubviewNavigation may be null, and so may entries of
     * enabledButtons.
     */
    data class PlayerScreenState(
        val isPlayerInitialized: Boolean,
        val title: String,
        val author: String,
        val imageUrl: String,
        val imageDescription: PlayerThumbnailDescription,
        val duration: Long,
        val documentType: ContentType,
        val chapterTitle: ChapterInfo,
        val scrubberProgress: Float,
        val connectionType: NetworkConnectionType,
        val turnPlayButtonIconToPause: Boolean,
        val enabledButtons: List<PlayerButton?>,
        val chapterTimeCountUp: Long,
        val chapterTimeCountDown: Long,
        val sleepTimer: SleepTimer2?,
        val playbackSpeedMultiplier: Float,
        val skipDistanceSeconds: Int,
        val jumpBackMarkers: List<Float>,
        val jumpBackIndicatorData: JumpBackIndicatorData?,
        val lastSubviewNavigation: NavigationDestinations?,
        val isPreview: Boolean,
        val reachedEndOfPreview: Boolean)
}
