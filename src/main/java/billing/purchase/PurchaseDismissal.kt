package billing.purchase

import app.base.Launcher

interface PurchaseDismissal : Launcher {
    data class In(
        val productHandle: String,
        val referringDocId: Int,
        val dismissType: DismissType
    )

    /**
     * DismissType has only two values, so a `when` over it must cover both or use else.
     */
    enum class DismissType {
        CANCEL,
        DISMISS
    }
}
