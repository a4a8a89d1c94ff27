/*
 * Immutable bundle of upsell button state, optional texts and clickability for one content type.
 */
package app.model

data class DocumentUpsell
    (
        val documentType: ContentType,
        val upsellButtonText: TransitionButtonState,
        val upsellText: SubscriptionState2?,
        val isTextClickable: Boolean,
        val additionalUpsellText: Outcome?
        )
