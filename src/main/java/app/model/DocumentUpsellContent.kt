/*
 * Upsell entry for one document that serves ContentSource by forwarding contentType and source to
 * its own type and restriction fields.
 */
package app.model

data class DocumentUpsellContent
    (
    val id: Int,
    val documentType: ContentType,
    val restriction: DocumentRestriction,
    val catalogTier: PlanTier?
) : ContentSource {
    override val contentType: ContentType
        get() = this@DocumentUpsellContent.documentType

    override val source: DocumentRestriction
        get() = this@DocumentUpsellContent.restriction
}
