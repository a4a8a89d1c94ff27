/*
 * Reports promo views, closes and clicks by packing the promo id and type, plus a nullable
 * destination URL for clicks, into an input object and invoking the matching injected handler in a
 * coroutine. The service locator sets those handlers during construction, so they must be injected
 * before any track call.
 */
package app.browse

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.content.PromoInputs
import app.content.PromoKeys
import app.content.PromoRefs
import app.di3.ServiceLocator
import app.logging.Logger
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.Dispatchers

class CynoLorViewModel : ViewModel() {

    lateinit var dLogger: Logger

    lateinit var cynoLorModuleViewed: PromoRefs

    lateinit var cynoLorModuleClosed: PromoKeys

    lateinit var cynoLorModuleClicked: PromoInputs

    init {
        ServiceLocator.get().injectCynoLorViewModel(this)
    }

    fun trackPromoClicked(promoId: Int, promoType: String, destinationUrl: String?) {
        // This uses its own unconfined scope rather than viewModelScope, so the click call starts
        // on the caller's thread and is not cancelled when the ViewModel is cleared.
        CoroutineScope(Dispatchers.Unconfined).launch {
            cynoLorModuleClicked(
                PromoInputs.PromoInput(
                    promoId,
                    promoType,
                    destinationUrl
                )
            )
        }
    }

    fun trackPromoClosed(promoId: Int, promoType: String) {
        viewModelScope.launch {
            cynoLorModuleClosed(
                PromoKeys.PromoKey(
                    promoId,
                    promoType
                )
            )
        }
    }

    fun trackPromoViewed(promoId: Int, promoType: String) {
        viewModelScope.launch {
            cynoLorModuleViewed(
                PromoRefs.PromoRef(
                    promoId,
                    promoType
                )
            )
        }
    }

    companion object
}
