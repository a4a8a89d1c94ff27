/*
 * Cold flow that applies annotation preview parsing to upstream: each collect wraps the caller's
 * collector in a fresh AnnotationPreviewCollector that uses the given repository.
 */
package app.cache.content

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

@Suppress("UNCHECKED_CAST")
class AnnotationPreviewFlow(
    private val upstream: Flow<Any?>,
    private val repository: EpubViewerRepository
) : Flow<Any?> {

    override suspend fun collect(collector: FlowCollector<Any?>) {
        upstream.collect(AnnotationPreviewCollector(collector, repository))
    }
}
