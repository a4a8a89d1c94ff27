/*
 * Builds a flow of results for an end-of-reading page: it resolves a document ID, emits a header
 * module on its own, then emits the header merged with further modules. For a PageBackRequest the
 * ID comes from the currently stored open book; for ForDocument it comes from the request. A
 * missing ID produces a single FailureModule with OTHER_ERROR. Nothing runs until the returned
 * flow is collected, and each collection repeats all lookups.
 */
package app.factory.items

import app.cynolor.AbstractPromoModule
import app.content.ErrorResult
import app.data.AppRepository
import app.logging.Logger2
import app.model.DefaultModuleList
import app.model.GarteVoHeaderModuleEntity
import app.reader.errors.DataException
import app.reader.events.DocumentContract
import app.subscription.ErrorMapper
import app.subscription.ModuleListMerger
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.flow

/**
 * Returns modules for the end of reading page of a document.
 * For a page back request the document is the currently opened one,
 * otherwise the document ID comes from the request.
 */
class ViewGarteVoPageCase(val dataGateway: AppRepository, logger: Logger2) :
    AbstractPromoModule<DocumentContract.ViewGarteVoPageRequest>(
        logger
    ), DocumentContract {

    /**
     * Building the flow does no work here; its body runs only when the caller collects it.
     */
    override suspend fun execute(request: DocumentContract.ViewGarteVoPageRequest): Flow<ErrorResult> {
        return observeGarteVoPage(request)
    }

    suspend fun observeGarteVoPage(request: DocumentContract.ViewGarteVoPageRequest): Flow<ErrorResult> =
        flow {
            try {
                // Used as an expression with no else branch, this when must cover every possible
                // request type.
                val documentId = when (request) {
                    is DocumentContract.ViewGarteVoPageRequest.PageBackRequest -> {
                        // Only the first value of the storage flow is read; if no book is open the
                        // ID becomes null.
                        val openBook = dataGateway.fetchStorage().first()
                        (if (openBook != null) openBook.id else null)
                    }

                    is DocumentContract.ViewGarteVoPageRequest.ForDocument -> {
                        request.docId
                    }
                }

                if (documentId == null) {
                    logger.warn(
                        tag,
                        "Failure to get document ID for end of reading page : input $request"
                    )
                    emit(AbstractPromoModule.FailureModule(ErrorResult.ErrorCode.OTHER_ERROR))
                    // Returning right after the failure ends the flow, so collectors receive
                    // exactly one result in this case.
                    return@flow
                }

                // The header is emitted first, then again with the remaining modules appended
                val book = dataGateway.fetchPromotion(documentId)
                val moduleList = DefaultModuleList(
                    modules = listOf(
                        GarteVoHeaderModuleEntity(
                            null,
                            book
                        )
                    ), null
                )
                // The header is emitted before the remaining modules are loaded, so a collector
                // can show it early.
                emit(AbstractPromoModule.SuccessModule(moduleList))
                val list = dataGateway.removeBookmark(documentId)
                val mergedList = ModuleListMerger.appendModules(moduleList, list)
                // The merged list is a second, complete result that supersedes the header-only
                // one.
                emit(AbstractPromoModule.SuccessModule(mergedList))

            } catch (e: DataException) {
                // If fetchPromotion fails nothing has been emitted yet; if a later step fails,
                // this error follows an already emitted header result.
                logger.error(tag, "Failure to get data for end of reading", e)
                emit(ErrorMapper.toErrorResult(e))
            }
        }

    /**
     * Used for every log call and also returned as name.
     */
    val tag: String = "IxveTraGarteVoPageImpl"

    override val name get() = tag
}
