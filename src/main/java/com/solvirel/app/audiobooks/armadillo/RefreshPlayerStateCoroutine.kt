/*
 * Suspending extension that fetches the podcast neighbours of the playable's document and stores
 * the first next and previous episodes on the presenter. On success, each view gets metadata built
 * from the playable and the next episode. When autoplay is on, each view also gets repeat and
 * shuffle flags that show whether each neighbour exists. A failure result changes nothing.
 */
package com.solvirel.app.audiobooks.armadillo

import app.viewer.events.EpisodeNavigation.EpisodeNavResult
import app.data.sources.Playable

internal suspend fun AudioplayerPresenter.refreshPlayerState(playable: Playable) {
    casetoGetPodcastQueues.launch(playable.document.docId).let { response ->
        when (response) {
            is EpisodeNavResult.EpisodeNavSuccess -> {
                // An empty list leaves the matching neighbour null.
                this.nextEpisode = response.nextEpisodes.firstOrNull()
                this.previousEpisode = response.previousEpisodes.firstOrNull()
                // Views are updated only after both fields are set, so each one reads the new
                // neighbours.
                views.forEach { view ->
                    view.setupMetadata(
                            MetadataViewModel.create(playable, null, this.nextEpisode),
                            true)
                    // With autoplay off, onRepeatChanged and onShuffleChanged are not called at
                    // all.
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
