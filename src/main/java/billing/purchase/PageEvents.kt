/*
 * Defines a Launcher that takes an entry point, a promo format and a subscription action together,
 * and yields Unit.
 */
package billing.purchase

import app.base.Launcher
import app.model.EntryPoint
import app.model.PromoFormat
import app.model.SubscriptionAction

interface PageEvents : Launcher<PageEvents.PageInput, Unit> {
    data class PageInput(
        val kind: EntryPoint,
        val page: PromoFormat,
        val source: SubscriptionAction
    )
}
