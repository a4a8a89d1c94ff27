package syncupdate

/**
 * Asks the sync worker to redeem the document docId for the user.
 */
data class DocumentRedeemUpdate(
    val docId: Int
)
