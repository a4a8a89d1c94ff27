/*
 * Declares a Launcher contract typed by a promo id, type and optional link, and PromoState, which
 * is only Loading or Empty.
 */
package app.content

import app.base.Launcher

interface PromoInputs : Launcher<PromoInputs.PromoInput, PromoInputs.PromoState> {

    sealed class PromoState {
        object Loading : PromoState()

        object Empty : PromoState()

    }

    data class PromoInput(val promoId: Int, val promoType: String, val link: String?) {
        override fun toString(): String = "In(promoId=$promoId, promoType=$promoType, link=$link)"
    }

}
