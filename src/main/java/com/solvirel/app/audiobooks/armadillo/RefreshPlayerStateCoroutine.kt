package com.solvirel.app.audiobooks.armadillo

import app.viewer.events.EpisodeNavigation.EpisodeNavResult
import app.data.sources.Playable

internal suspend fun AudioplayerPresenter.refreshPlayerState(playable: Playable) {
    // A failed lookup leaves the episodes and views unchanged.
    casetoGetPodcastQueues.launch(playable.document.docId).let { response ->
        when (response) {
            is EpisodeNavResult.EpisodeNavSuccess -> {
                // first() needs both lists to be non-empty; it throws on an empty list.
                this.nextEpisode = response.nextEpisodes.first()
                this.previousEpisode = response.previousEpisodes.first()
                views.forEach { view ->
                    view.setupMetadata(
                            MetadataViewModel.create(playable, null, this.nextEpisode),
                            true)
                    // Repeat and shuffle flags follow episode availability only when
                    // resume-on-launch is enabled.
                    if (audioPrefsStore.isAutoplayEnabled) {
                        view.onRepeatChanged(this.nextEpisode != null)
                        view.onShuffleChanged(this.previousEpisode != null)
                    }
                }
            }
            EpisodeNavResult.EpisodeNavFailure -> { }
        }
    }
}
