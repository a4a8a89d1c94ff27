package app.model

/** A Google Play purchase as the server is told of it. */
data class GooglePlayBillingPurchaseEntity(
    val orderId: String,
    val packageName: String,
    val sku: String,
    val purchaseToken: String,
    val purchaseTime: Long,
    val signature: String,
)
