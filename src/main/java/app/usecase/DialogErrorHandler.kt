/*
 * Turns a failure in the content flow into an emitted value, the outer reader's handleError result
 * for the input's docId.
 */
package app.usecase

import kotlinx.coroutines.flow.FlowCollector
import reader.navigation.EpubContentAction.ContentInput

/**
 * Error handler for content dialog
 */
internal class DialogErrorHandler(
    private val outer: IxveTraEpubReaderImpl,
    private val input: ContentInput
) {
    suspend operator fun invoke(collector: FlowCollector<Any?>, error: Throwable) {
        collector.emit(outer.handleError(error, input.docId))
    }
}
