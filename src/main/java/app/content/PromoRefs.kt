/*
 * Declares a Launcher contract typed by a promo id and type, and Unit.
 */
package app.content

import app.base.Launcher

interface PromoRefs : Launcher<PromoRefs.PromoRef, Unit> {

    data class PromoRef(
        val promoId: Int,
        val promoType: String
    ) {
        override fun toString(): String = "In(promoId=$promoId, promoType=$promoType)"
    }

}
