package app.data.review

import app.library.sync.DocumentStore.DocumentPayload
import document.model.Document2
import kotlinx.coroutines.flow.Flow

/**
 * What ReviewRepository.DetailFlow emits for a payload: its article detail, or NoData for a kind
 * that has none.
 */
sealed class Model {
    data class Response(val article: DetailedArticleModel) : Model()

    data object NoData : Model()
}

/**
 * A document with the text reader's page position; the flows and id are null for a payload that
 * the text reader does not page.
 */
data class DetailedArticleModel(
    val document: Document2?,
    val pageIndex: Flow<Int?>?,
    val pageCount: Flow<Int?>?,
    val documentId: Int?,
)

fun DocumentPayload.toDetailedArticleModel(
    pageIndex: Flow<Int?>?,
    pageCount: Flow<Int?>?,
    documentId: Int?,
): DetailedArticleModel = DetailedArticleModel(doc, pageIndex, pageCount, documentId)
