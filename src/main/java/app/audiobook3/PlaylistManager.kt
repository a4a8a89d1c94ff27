/*
 * Keeps a process-wide map from document id to playlist url and answers describeFormat from it.
 * The map is seeded once, when the companion first initialises, from offline documents loaded on
 * the database worker. After that, each successful load updates it. load calls the RequestSource,
 * copies the token result into a PlaylistTokenResponse, and then savePlaylistToken stores the
 * download info in the database and records the url in the map.
 */
package app.audiobook3

import app.data.sources.PlaybackSource
import app.data.sources.PlaybackSource.PlaybackRequest
import app.data.sources.PlaybackSource.PlaylistTokenResponse
import app.data.sources.RequestSource
import app.database.DatabaseWorker
import app.database.DocumentsDbAdapter
import app.injection2.Log
import app.rx.PlaybackResult
import document.model.Document2

class PlaylistManager internal constructor(
    private val documentsDbAdapter: DocumentsDbAdapter,
    private val audioApi: RequestSource,
) : PlaybackSource {

    companion object {
        /**
         * The map lives in the companion, so every instance shares it. It is written both by the
         * seeding deliver and by savePlaylistToken.
         */
        private val playlistTokens: MutableMap<Int, String> = mutableMapOf<Int, String>()

        init {
            // Preload the stored playlist urls of offline documents
            DatabaseWorker.postComputeAndNotifyMain(object : DatabaseWorker.ComputeAndPost<List<Document2>> {
                override fun compute(): List<Document2> = DocumentsDbAdapter
                    .getInstance()
                    .getOfflineDocuments(-1, -4, 1)

                public override fun deliver(result: List<Document2>) {
                    // Documents whose coverUrl is null or empty are dropped first, so the !! only
                    // ever sees non-empty values. Seeded entries take coverUrl as their url.
                    playlistTokens.putAll(result.filter { !it.coverUrl.isNullOrEmpty() }
                        .map { doc -> doc.docId to doc.coverUrl!! })
                }
            })
        }
    }

    private fun savePlaylistToken(documentId: Int, playlistResponse: PlaylistTokenResponse) {
        Log.verbose("PlaylistManager", "savePlaylistToken: $documentId")
        // The database write is only posted to the worker, while the map is updated at once. As a
        // result, describeFormat can return the new url before the row is stored.
        DatabaseWorker.post {
            documentsDbAdapter.setDownloadInfo(
                documentId,
                playlistResponse.url,
                playlistResponse.token,
                playlistResponse.expires,
                playlistResponse.drmInfo?.licenseServerUrl,
                playlistResponse.drmInfo?.merchantMetadata,
            )
        }
        playlistTokens[documentId] = playlistResponse.url
    }

    override fun describeFormat(docId: Int): String? {
        return playlistTokens[docId]
    }

    override fun load(request: PlaybackRequest): PlaybackResult<PlaylistTokenResponse> {
        return when (request) {
            is PlaybackRequest.SolvirelRequest -> PlaybackResult(audioApi.load(
                request.document.docId,
                request.preferredAudioFormat,
                request.drmPreference,
            ).flatMap {
                // Copies the token result field by field into the response type that callers of
                // PlaybackSource expect.
                PlaybackResult.just(
                    PlaylistTokenResponse(
                        it.audioUrl,
                        it.token,
                        it.expiresSeconds,
                        it.drmInfo,
                        it.isPreviewTruncated,
                    ),
                )
            }
                .doOnSuccess { response -> savePlaylistToken(request.document.docId, response!!) })
        }
    }
}
