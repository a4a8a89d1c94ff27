/*
 * Binds the manual-transition promo card, whose title contains a styled clickable link. The card
 * and the link both send the user to a book page through AccountUpsellViewModel. The book comes
 * from the first document's serverId, or -1 when there is none. The view model is created lazily
 * in the fragment's own store, and only the click handlers touch it. As a result, it is first
 * created on the first tap.
 */
package app.promo

import account.upsell.AccountUpsellViewModel
import android.text.SpannableString
import android.text.TextPaint
import android.view.View
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.fragment.app.createViewModelLazy
import androidx.lifecycle.HasDefaultViewModelProviderFactory
import androidx.lifecycle.ViewModelStoreOwner
import androidx.lifecycle.viewmodel.CreationExtras
import app.analytics.recycler.AnalyticsAdapter
import app.discover.modules2.DiscoverModule as DiscoverModuleWithMetadata
import app.discover.modules2.FilterListener as ModuleDelegate
import app.discover.modules2.ModuleHandler
import app.discover.tracking.CarouselModule
import app.discover.tracking.DiscoverTrackerFactory
import app.extensions.titleText
import app.layout2.ColoredClickableSpan
import app.resid.ColorRes
import app.resources.R
import app.resources.ResTypeD
import com.solvirel.api.models.DiscoverModule

class PromoDiscoverModule(
    fragment: Fragment,
    moduleDelegate: ModuleDelegate,
) : ModuleHandler<CarouselModule, PromoViewHolder>(fragment, moduleDelegate) {

    /**
     * Fragment implements ViewModelStoreOwner, so this cast holds. NONE skips locking for this
     * lazy, which is read only from the view-model lambdas below.
     */
    private val owner by lazy(LazyThreadSafetyMode.NONE) { fragment as ViewModelStoreOwner }

    /**
     * The three lambdas supply the store, the creation extras and the factory. They are evaluated
     * only when viewModel is first read.
     */
    private val viewModel by fragment.createViewModelLazy(
        AccountUpsellViewModel::class,
        { owner.viewModelStore },
        {
            // Mirrors the viewModels() defaults: extras and factory come from the owner when it
            // implements HasDefaultViewModelProviderFactory. Otherwise, the fallbacks are empty
            // extras and the fragment's own factory.
            val ownerToUse = owner
            if (ownerToUse is HasDefaultViewModelProviderFactory) {
                ownerToUse.defaultViewModelCreationExtras
            } else {
                CreationExtras.Empty
            }
        },
        {
            val ownerToUse = owner
            if (ownerToUse is HasDefaultViewModelProviderFactory) {
                ownerToUse.defaultViewModelProviderFactory
            } else {
                fragment.defaultViewModelProviderFactory
            }
        }
    )

    override fun getLayoutResId() = ResTypeD.promo_manual_transition

    /**
     * Matches only modules of type promo whose first promo has type manual_transition. A null or
     * empty promos list fails the isNotEmpty check.
     */
    override fun handles(discoverModule: DiscoverModule) =
        "promo" == discoverModule.type && discoverModule.promos?.isNotEmpty() == true &&
                discoverModule.promos?.firstOrNull()?.type == "manual_transition"

    override fun hasValidData(discoverModule: DiscoverModule) =
        discoverModule.promos?.isNotEmpty() == true

    override fun createModule(
        apiModule: DiscoverModule?,
        moduleMetadata: DiscoverModuleWithMetadata.DiscoverModuleMetadata?
    ): CarouselModule = DiscoverTrackerFactory(this, apiModule!!, moduleMetadata).createDefaultTracker()

    override fun bindViewHolder(
        basicDiscoverModuleWithMetadata: CarouselModule,
        holder: PromoViewHolder,
        position: Int,
        adapter: AnalyticsAdapter?
    ) {
        bindPromo(basicDiscoverModuleWithMetadata, holder, position, adapter)
    }

    override fun createViewHolder(itemView: View) = PromoViewHolder(itemView)

    fun bindPromo(
        basicDiscoverModuleWithMetadata: CarouselModule,
        holder: PromoViewHolder,
        position: Int,
        adapter: AnalyticsAdapter?
    ) {
        // When the documents list is null or empty, serverId becomes -1, and both tap targets then
        // pass -1 to navigateToBookPage.
        val serverId = basicDiscoverModuleWithMetadata.apiModule.documents?.firstOrNull()?.serverId ?: -1
        // Indexing directly relies on handles having already required a non-empty promos list.
        val promo = basicDiscoverModuleWithMetadata.moduleData.promos[0]

        holder.container?.setOnClickListener { _ ->
            viewModel.navigateToBookPage(serverId)
        }

        holder.titleText?.let {
            // When the promo has no title text, the text falls back to the default string
            // formatted with this_book. Either way, the text goes through buildLinkText, so the
            // title always carries the link span.
            it.text = promo!!.titleText?.text?.let { s -> buildLinkText(s, serverId) }
                ?: buildLinkText(fragment.getString(
                    R.string.ctr_promo_default_text,
                    fragment.getString(R.string.this_book)
                ), serverId)
        }
    }

    /**
     * Wraps the text in a SpannableString and passes it to ColoredClickableSpan.apply. The
     * arguments are the this_book string as link text, a click callback that navigates to the book
     * page, and a style listener. The same span is then returned as the title text.
     */
    private fun buildLinkText(text: String, serverId: Int): CharSequence {
        val linkText = fragment.getString(R.string.this_book)
        val span = SpannableString(text)
        ColoredClickableSpan.apply(span, fragment.requireContext(),
            { _ -> viewModel.navigateToBookPage(serverId) },
            linkText,
            object : ColoredClickableSpan.DrawStateListener {
                // Draws the link underlined, faux-bold and in link_text color. The color is
                // resolved from the fragment's context on each call, so it throws if the fragment
                // is detached.
                override fun applyStyle(textPaint: TextPaint) {
                    textPaint.isUnderlineText = true
                    textPaint.isFakeBoldText = true
                    textPaint.color = ContextCompat.getColor(fragment.requireContext(), ColorRes.link_text)
                }
            })

        return span
    }
}
