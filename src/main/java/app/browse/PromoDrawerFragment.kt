/*
 * Reports the promo drawer's dismissal at most once. A close arrives through closeDrawer or
 * through the tracker's click actions, and both paths reach recordClose, which launches the hide
 * use case with the list's promo id, campaign and reason.
 */
package app.browse

import android.os.Bundle
import app.browse.ReadingSessionController.ControllerAction
import app.content.ViewPromoUseCase
import app.di3.ServiceLocator
import app.discovery.events.PromoNavigation
import app.model.DismissReason2
import app.model.PageName
import app.model.PromoDrawerModuleListEntity
import app.model.ReferrerSource
import javax.inject.Inject
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class PromoDrawerFragment(
    arguments: Bundle
) : ArgumentsFragment(arguments) {

    @Inject
    lateinit var ixveTraPromoDrawer: ViewPromoUseCase

    @Inject
    lateinit var caseToHidePromoDrawer: PromoNavigation

    /**
     * Lazy so ixveTraPromoDrawer is read on first access, after the init block has injected it.
     */
    override val contentLoader: ContentLoader by lazy { ContentLoader(ixveTraPromoDrawer, Unit) }
    override val moduleContext = PromoDrawerTracker()

    enum class CloseType { X_CLICKED, CTA_CLICKED, CONTENT_CLICKED, CANCELLED }

    init {
        // Field injection
        ServiceLocator.get().inject(this)
    }

    /**
     * Read and written only inside synchronized(this); once it is set, later closes are ignored.
     */
    private var closeHandled: Boolean = false

    fun closeDrawer(closeType: CloseType) {
        // Runs on a new scope off the caller's thread, so closeDrawer returns at once.
        CoroutineScope(Dispatchers.Default).launch {
            recordClose(closeType.toFeatureCloseType())
        }
    }

    private suspend fun recordClose(
        reason: DismissReason2
    ) {
        // The check and the set happen together, so two racing closes launch at most one hide.
        synchronized(this) {
            if (closeHandled) return
            closeHandled = true
        }

        // When the item list is not a promo drawer list, nothing is launched, yet the flag stays
        // set.
        val moduleList = itemList as? PromoDrawerModuleListEntity
        moduleList?.let { list ->
            val input = PromoNavigation.PromoInput(list.promoId, list.campaign, reason)
            caseToHidePromoDrawer.launch(input)
        }
    }

    private fun CloseType.toFeatureCloseType(): DismissReason2 {
        // Matches by enum name: CTA_CLICKED becomes DismissReason2.CTA_CLICKED, and a name with no
        // match becomes UNKNOWN.
        return DismissReason2.values().find { it.name == this.name } ?: DismissReason2.UNKNOWN
    }

    inner class PromoDrawerTracker : BaseArgs(arguments) {
        override val state = ReferrerSource.REFERRER_PROMO_DRAWER
        override val settings = PageName.promo_drawer

        /**
         * navigateAfterClose and processRecClick send REC_CLICKED before opening content, and it
         * closes the drawer as CONTENT_CLICKED; actions other than REC_CLICKED and CTA_CLICKED are
         * ignored.
         */
        override suspend fun handleAction(action: ControllerAction) {
            when (action) {
                ControllerAction.REC_CLICKED ->
                    recordClose(DismissReason2.CONTENT_CLICKED)
                ControllerAction.CTA_CLICKED ->
                    recordClose(DismissReason2.CTA_CLICKED)
                else -> {}
            }
        }
    }
}
