package app.viewer.events

import app.base.Launcher
import app.model.DocumentInfo2

/**
 * Contract for retrieving the previous and next episodes within a show.
 */
interface EpisodeNavigation : Launcher<Int, EpisodeNavigation.EpisodeNavResult> {
    /**
     * Success holds a list on each side, so several previous and next episodes can be returned.
     */
    sealed class EpisodeNavResult {
        object EpisodeNavFailure : EpisodeNavResult()
        data class EpisodeNavSuccess(
            val previousEpisodes: List<DocumentInfo2>,
            val nextEpisodes: List<DocumentInfo2>
        ) : EpisodeNavResult()
    }
}
