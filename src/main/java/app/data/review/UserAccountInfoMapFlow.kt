/*
 * Wraps an upstream flow so that each collection maps its values through a new
 * UserAccountInfoMapCollector before the caller's collector.
 */
package app.data.review

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class UserAccountInfoMapFlow(
    private val upstream: Flow<Any?>
) : Flow<Any?> {
    override suspend fun collect(collector: FlowCollector<Any?>) {
        upstream.collect(UserAccountInfoMapCollector(collector))
    }
}
