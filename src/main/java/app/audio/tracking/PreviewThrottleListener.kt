/*
 * Caches each document announced on the default EventBus, keyed by server id, together with its
 * DocumentAccessState from RestrictionStrategyManager. On onEnded it calls skipToPrevious when the
 * current audiobook id maps to a THROTTLED_PREVIEW state, positionInDuration.seconds is greater
 * than the audiobook's previewThresholdMs, and the state is PLAYING. The instance registers itself
 * with the EventBus on construction.
 */
package app.audio.tracking

import app.events.DocumentHolder
import app.injection2.UserManager
import app.media2.MediaBrowserController
import app.playback.PlaybackState
import app.playback.PlaybackState2
import com.solvirel.api.models.Document
import drm2.DocumentAccessState
import locked.RestrictionStrategyManager
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import playback.PlayerListener

class PreviewThrottleListener(
        private val armadilloPlayer: MediaBrowserController
) : PlayerListener {

    /**
     * Keys are nullable, so a null serverId is stored under null. A later event for the same id
     * overwrites both maps.
     */
    private var strategiesById = mutableMapOf<Int?, DocumentAccessState>()
    private var documentsById = mutableMapOf<Int?, Document>()

    init {
        EventBus.getDefault().register(this)
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEventMainThread(event: DocumentHolder) {
        val document = event.document

        documentsById[document.serverId] = document
        strategiesById[document.serverId] = RestrictionStrategyManager.getStrategy(document, UserManager.getInstance().accountInfo)
    }

    override fun onEnded(state: PlaybackState) {
        val playbackInfo = state.playbackInfo
        val audiobookId = playbackInfo?.audioPlayable?.id
        // A missing playbackInfo, an unknown id or a document without an audiobook makes a lookup
        // yield null, so no skip happens.
        playbackInfo?.let { info ->
            if (strategiesById[audiobookId]?.kind == DocumentAccessState.AccessStateKind.THROTTLED_PREVIEW) {
                documentsById[audiobookId]?.audiobook?.let {
                    if (info.progress.positionInDuration.seconds > it.previewThresholdMs && info.playbackState == PlaybackState2.PLAYING) {
                        armadilloPlayer.skipToPrevious()
                    }
                }
            }
        }
    }
}
