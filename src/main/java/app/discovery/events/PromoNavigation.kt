/*
 * Launcher contract for a promo, whose Outcome is Shown, Dismissed or Failure.
 */
package app.discovery.events

import app.base.Launcher
import app.model.DismissReason2

interface PromoNavigation: Launcher<PromoNavigation.PromoInput, PromoNavigation.Outcome> {
    /**
     * promoId is private, so it can't be read from outside, though it still counts in equals and
     * toString.
     */
    data class PromoInput(private val promoId: Int, val promoType: String, val closeType: DismissReason2)

    sealed class Outcome() {
        object Shown : Outcome()
        object Dismissed : Outcome()
        object Failure : Outcome()
    }
}
