/*
 * A suspend block that waits 40 seconds and then throws a ReaderException unless the repository's
 * lock flag has been set by then.
 */
package app.cache.content

import app.reader2.ReaderRepository.ReaderException
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.yield

class TimeoutWatcher(private val pdfViewerRepository: EpubViewerRepository) :
    suspend (FlowCollector<Unit>) -> Unit {
    override suspend fun invoke(collector: FlowCollector<Unit>) {
        delay(40000)
        yield()
        // Only ViewerLoadFlow's DISPLAYED branch sets this lock, so the viewer must reach
        // DISPLAYED within the delay. The yield lets pending coroutines run before the check.
        if (pdfViewerRepository.isLockedOf() == false) {
            throw ReaderException("Timeout after " + 40000.toLong() + " millis")
        }
    }
}
