/*
 * Forwards each call to the extension function of the same name in DocumentMapper.kt. The first
 * argument becomes the receiver, and the rest are passed on unchanged, in the same order.
 */
package app.mapping

import app.library.sync.DocumentStore
import app.model.AccountInfoEntity
import app.model.Brand
import app.model.ContributorUser
import document.model.Document2
import kotlinx.coroutines.flow.Flow

/**
 * The mappers of DocumentMapper.kt as their callers name them (DocumentMapper.x(receiver, ...)).
 */
object DocumentMapper {
    fun toDocumentFromContent(
        document: DocumentStore.DocumentPayload,
        epub: ContributorUser?,
        contributions: Flow<Boolean>,
        books: Brand,
        categories: Float,
        consumptionCategory: AccountInfoEntity?,
        isSubscribed: Boolean,
        newContentBlocked: Boolean
    ) = document.toDocumentFromContent(epub, contributions, books, categories, consumptionCategory, isSubscribed, newContentBlocked)

    fun toDocumentDetail(
        document: Document2,
        editVersions: Flow<Boolean>,
        nextQuiz: Brand,
        scrollSpeed: Float,
        sessionManager: AccountInfoEntity?,
        stats: Boolean,
        isLoggedIn: Boolean
    ) = document.toDocumentDetail(editVersions, nextQuiz, scrollSpeed, sessionManager, stats, isLoggedIn)
}
