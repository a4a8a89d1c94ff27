/*
 * Declares a Launcher contract typed by a promo id and type string, and Unit.
 */
package app.content

import app.base.Launcher

interface PromoKeys : Launcher<PromoKeys.PromoKey, Unit> {

    data class PromoKey(
            val promoId: Int,
            val promoType: String
    ) {
        override fun toString(): String = "In(promoId=$promoId, promoType=$promoType)"
    }


}
