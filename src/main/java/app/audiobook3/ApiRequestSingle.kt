package app.audiobook3

import app.rx.PlaybackResult
import com.solvirel.api.ApiClient
import com.solvirel.api.ApiRequestException

/**
 * Runs the request when subscribed: its parsed data on success, else an ApiRequestException with
 * the failure.
 */
@Suppress("UNCHECKED_CAST")
internal fun <T : Any> ApiClient.ApiRequest.asSingle(): PlaybackResult<T> = PlaybackResult.create { emitter ->
    val response = execute()
    if (response.isSuccessful) emitter.onSuccess(response.data as T) else emitter.onError(ApiRequestException(response.failure))
}
