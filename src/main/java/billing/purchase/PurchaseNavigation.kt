/*
 * Defines a Launcher with a Unit result that takes a source screen and an optional docId.
 */
package billing.purchase

import app.base.Launcher
import app.model.ScreenName

interface PurchaseNavigation : Launcher<PurchaseNavigation.SourceDocInput, Unit> {
    data class SourceDocInput(
        val source: ScreenName,
        val docId: Int?
    )
}
