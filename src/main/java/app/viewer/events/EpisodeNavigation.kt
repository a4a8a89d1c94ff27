package app.viewer.events

import app.base.Launcher

/**
 * Contract for retrieving the previous and next episodes within a show.
 */
interface EpisodeNavigation : Launcher {
    /**
     * Success holds a list on each side, so several previous and next episodes can be returned.
     */
    sealed class EpisodeNavResult {
        object EpisodeNavFailure : EpisodeNavResult()
        data class Success(
            val previousEpisodes: List<EpisodeNavData>,
            val nextEpisodes: List<EpisodeNavData>
        ) : EpisodeNavResult()
    }
}
