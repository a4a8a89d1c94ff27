/*
 * Defines a Launcher with a Unit result whose input pairs a productHandle and referringDocId with
 * CANCEL or DISMISS.
 */
package billing.purchase

import app.base.Launcher

interface PurchaseDismissal : Launcher<PurchaseDismissal.DismissInput, Unit> {
    data class DismissInput(
        val productHandle: String,
        val referringDocId: Int,
        val dismissType: DismissType
    )

    enum class DismissType {
        CANCEL,
        DISMISS
    }
}
