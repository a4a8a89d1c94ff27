/*
 * Forwards an Epub payload only when both its document and its access token are present. Payloads
 * missing either are dropped, and a null input makes the cast throw.
 */
package app.cache.content

import app.library.sync.DocumentStore
import kotlinx.coroutines.flow.FlowCollector

@Suppress("UNCHECKED_CAST")
class ResultFilterCollector(
    private val downstream: FlowCollector<Any?>
) : FlowCollector<Any?> {

    override suspend fun emit(value: Any?) {
        val event = value as DocumentStore.DocumentPayload.Epub
        val isVisible = event.document != null && event.accessToken != null
        if (isVisible) downstream.emit(event)
    }
}
