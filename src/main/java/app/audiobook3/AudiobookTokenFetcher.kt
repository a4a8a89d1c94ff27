/*
 * Requests an audiobook token for a document by sending an AudiobookTokenRequest through ApiClient
 * and returning the reply as a single result.
 */
package app.audiobook3

import app.data.sources.RequestSource
import app.rx.PlaybackResult
import com.solvirel.api.ApiClient
import com.solvirel.api.ApiRequest
import com.solvirel.api.models.AudiobookTokenResult

class AudiobookTokenFetcher : RequestSource {
    override fun load(docId: Int, preferredAudioFormat: String?, quaneBexScheme: String?): PlaybackResult<AudiobookTokenResult> {
        // The format and scheme arguments may be null and are passed on unchanged.
        return ApiClient.get(ApiRequest.AudiobookTokenRequest.create(docId, preferredAudioFormat, quaneBexScheme)).asSingle()
    }
}
