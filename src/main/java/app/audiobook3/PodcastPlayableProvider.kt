/*
 * Selects podcast episodes and builds their Playable straight from the document's audio stream
 * url, with no token request. onEnd and onUpdate both go through resolvePlaylist, which wraps the
 * url in a PlaylistTokenResponse and then maps it to a Playable. That Playable holds a one-chapter
 * Audiobook built from the same stream. onStart yields a null Playable, and the requiresRefresh
 * flag is ignored.
 */
package app.audiobook3

import app.data.sources.ItemCallbacks
import app.data.sources.Playable
import app.data.sources.PlaybackException
import app.data.sources.PlaybackSource.PlaylistTokenResponse
import app.injection2.Log
import app.playback.Audiobook
import app.playback.Audiobook.DownloadSource
import app.playback.AudiobookChapterSpec
import app.rx.PlaybackResult
import app.time.units.milliseconds
import document.model.Document2

/**
 * Provides [Playable] audio sources for Podcasts.
 */
class PodcastPlayableProvider : ItemCallbacks.Listener {

    private data class AudiobookDependencies(val document: Document2, val playlist: PlaylistTokenResponse)

    override fun onStart(document: Document2): PlaybackResult<Playable?> = PlaybackResult.just(null)

    override fun onUpdate(document: Document2, requiresRefresh: Boolean): PlaybackResult<Playable> {
        return resolvePlaylist(document)
    }

    override fun isSelected(document: Document2) = document.isPodcastEpisode

    override fun isEnabled(document: Document2): Boolean {
        // Returns true only when there is no stream or its url is null or empty. In
        // PlaylistUriRouter, a downloaded episode with a url is therefore sent to onUpdate with
        // true, yet that ends in the same resolvePlaylist as onEnd.
        val url = document.audioStreamValue?.url
        return null == url || url.isEmpty()
    }

    override fun onEnd(document: Document2): PlaybackResult<Playable> {
        return resolvePlaylist(document)
    }

    /**
     * When previewImage is absent, the chapter index and threshold default to 0, and both trailing
     * flags are always false.
     */
    private fun PlaybackResult<AudiobookDependencies>.toPlayableWithDetails(): PlaybackResult<Playable> = map {
        Playable(
            it.document,
            buildPodcastDetails(it.document),
            it.document.previewImage?.lastPreviewChapterIndex ?: 0,
            it.document.previewImage?.previewThresholdMs ?: 0,
            false,
            false,
        )
    }

    private fun createPodcastPlaylist(document: Document2): PlaybackResult<AudiobookDependencies> {
        val audioStream = document.audioStreamValue
        return when {
            null != audioStream -> {
                Log.verbose(TAG, "Podcast found, using uri in document directly.")
                // A stream without a url throws at once, from the call itself, rather than as an
                // error inside the returned result.
                val streamUrl = audioStream.url ?: throw PlaybackException.MissingPlayableDataException(
                    "No audiostream url exists for podcast " + document.docId,
                )

                let {
                    PlaybackResult.just(
                        AudiobookDependencies(
                            document,
                            PlaylistTokenResponse(
                                streamUrl,
                            ),
                        ),
                    )
                }
            }

            else -> {
                // A missing stream is logged as fatal and then also thrown synchronously.
                Log.fatalWithTag(TAG, "getting playlist Uri for podcast but no audioStream present.")
                throw IllegalStateException("Podcast must have valid URI. Can't play")
            }
        }
    }

    private fun resolvePlaylist(document: Document2) = createPodcastPlaylist(document).toPlayableWithDetails()

    private fun buildPodcastDetails(document: Document2): Audiobook {
        val documentAudioStream = document.audioStreamValue
        return when {
            null != documentAudioStream -> {
                let {
                    Audiobook(
                        document.docId,
                        document.title,
                        DownloadSource.fromUrl(documentAudioStream.url.toString()),
                        listOf(
                            AudiobookChapterSpec(
                                document.title!!, 0, 0,
                                0.milliseconds, documentAudioStream.runtimeInMs.milliseconds,
                            ),
                        ),
                    )
                }
            }

            else -> {
                // Instead of throwing, this returns an Audiobook with an empty url and no
                // chapters.
                Log.fatalWithTag(TAG, "Document missing audioStream cannot be converted to podcast")
                Audiobook(document.docId, document.title, DownloadSource.fromUrl(""), listOf())
            }
        }
    }

    private companion object {
        private const val TAG = "PodcastPlayableProvider"
    }
}
