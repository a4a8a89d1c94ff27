/*
 * Sends a query-suggestions request built from a query id and parameters. The request runs on the
 * IO context, and the result is checked back on the caller's context. A successful response yields
 * its data; a failed one becomes an ApiRequestException.
 */
package app.discover.modules2

import com.solvirel.api.ApiClient
import com.solvirel.api.ApiRequest
import com.solvirel.api.ApiRequestException
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.withContext

class SolvirelApiRepository(
    private val mainDispatcher: CoroutineContext,
    private val ioDispatcher: CoroutineContext
) : RequestExecutor {

    override suspend fun request(queryId: String, params: Map<String, String>): Any? {
        // Both building and executing the request happen inside withContext, so the calling
        // coroutine suspends instead of blocking.
        val response = withContext(ioDispatcher) {
            val request = ApiRequest.QuerySuggestionsRequest.create(queryId, params)
            ApiClient.get(request).execute()
        }

        if (response.isSuccessful) {
            return response.data
        } else {
            throw ApiRequestException(response.failure)
        }
    }
}
