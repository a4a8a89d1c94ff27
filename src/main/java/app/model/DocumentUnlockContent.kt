/*
 * Presents a document's unlock state as a Purchasable by forwarding each of its properties to one
 * field.
 */
package app.model

data class DocumentUnlockContent(
    override val id: Int,
    val catalogTier: PlanTier?,
    val isUnlocked: Boolean,
    val unlockBalance: Int?,
    val isTruncated: Boolean,
    val readerType: DocumentFormat,
): Purchasable {
    /**
     * Reports the unlock flag, not the catalog tier. Likewise, isEnabled reports truncation and
     * plan reports the reader type.
     */
    override val isPremium: Boolean
        get() = isUnlocked
    override val isEnabled: Boolean
        get() = isTruncated
    override val count: Int?
        get() = unlockBalance
    override val plan: DocumentFormat
        get() = readerType

}
