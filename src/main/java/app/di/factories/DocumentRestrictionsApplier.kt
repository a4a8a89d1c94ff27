/*
 * Marks a document as a favorite and gives it the access restrictions of the held API document,
 * then returns the same instance it was given.
 */
package app.di.factories

import com.solvirel.api.models.Document
import document.model.Document2

private class DocumentRestrictionsApplier(
    private val document: Document
) {
    fun applyRestrictions(
        baseDocument: Document2
    ): Document2 {
        val encrypted = baseDocument.isEncrypted
        baseDocument.isEncrypted = encrypted

        baseDocument.isFavorite = true
        baseDocument.access = document.restrictions

        return baseDocument
    }
}
