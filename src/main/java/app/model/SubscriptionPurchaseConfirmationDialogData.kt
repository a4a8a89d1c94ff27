/*
 * Carries the inputs for the subscription purchase confirmation dialog: optional analytics flow
 * data, the source screen, the referring document id and a product handle. Equality and hashing
 * cover all four fields.
 */
package app.model

class SubscriptionPurchaseConfirmationDialogData(
    val flowData: AccountFlowAnalyticsData?,
    val source: ScreenName,
    val referringDocId: Int,
    val productHandle: String
) {

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is SubscriptionPurchaseConfirmationDialogData) return false

        if (flowData != other.flowData) return false
        if (source != other.source) return false
        if (referringDocId != other.referringDocId) return false
        if (productHandle != other.productHandle) return false

        return true
    }

    override fun hashCode(): Int {
        // A missing flowData contributes 0, so two dialogs without flow data hash from the
        // remaining three fields.
        var result = flowData?.hashCode() ?: 0
        result = 31 * result + source.hashCode()
        // For an Int, hashCode() is the value, so referringDocId 12 adds 12 after multiplying by
        // 31.
        result = 31 * result + referringDocId.hashCode()
        result = 31 * result + productHandle.hashCode()
        return result
    }

    override fun toString(): String {
        return "SubscriptionPurchaseConfirmationDialogData(flowData=$flowData, source=$source, referringDocId=$referringDocId, productHandle=$productHandle)"
    }
}
