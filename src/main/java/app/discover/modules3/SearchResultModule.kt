/*
 * Displays a notice that a searched document is unavailable, naming the document's title and its
 * first author, for modules of type client_search_result_unavailable. In the search_recs_in_search
 * treatment the message comes from a different string resource and is prefixed with a tinted icon
 * drawn as an ImageSpan. Otherwise plain text is set. hasValidData requires a first document with
 * at least one author, and bindSearchResult reads that document without checking the list again.
 */
package app.discover.modules3

import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.style.ImageSpan
import android.view.View
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import app.analytics.recycler.AnalyticsAdapter
import app.discover.modules2.FilterListener
import app.discover.modules2.ModuleHandler
import app.discover.modules2.DiscoverModule.DiscoverModuleMetadata
import app.discover.tracking.CarouselModule
import app.discover.tracking.DiscoverTrackerFactory
import app.resid.ColorRes
import app.resid.DrawableIds
import app.resources.AppResourceIds
import app.resources.DimenRes
import app.resources.ResTypeD
import app.ui.viewholder.TextViewHolder
import abtest.AbTestExperiment
import abtest.AbTestManager
import com.solvirel.api.models.DiscoverModule
import com.solvirel.app.SolvirelApp

class SearchResultModule(fragment: Fragment, moduleDelegate: FilterListener) : ModuleHandler<CarouselModule, TextViewHolder>(fragment, moduleDelegate) {

    private val searchRecsEnabled = AbTestManager.getInstance().getAssignment(SolvirelApp.getInstance(), AbTestExperiment.search_recs_in_search).treated

    override fun handles(discoverModule: DiscoverModule) = "client_search_result_unavailable" == discoverModule.type

    override fun getLayoutResId() = if (searchRecsEnabled) ResTypeD.module_search_unavailable_recs else ResTypeD.module_search_unavailable

    override fun bindViewHolder(module: CarouselModule, holder: TextViewHolder, position: Int, analyticsAdapter: AnalyticsAdapter?) {
        bindSearchResult(module, holder, position, analyticsAdapter)
    }

    override fun hasValidData(discoverModule: DiscoverModule): Boolean {
        // Example: documents holding one document with an empty authors list gives false. A null
        // or empty documents list also gives false, so only modules whose first document has an
        // author pass.
        val authored = !discoverModule.documents.isNullOrEmpty() && !discoverModule.documents.first().authors.isNullOrEmpty()
        return authored
    }

    override fun createModule(discoverModule: DiscoverModule, metadata: DiscoverModuleMetadata) = DiscoverTrackerFactory(this, discoverModule, metadata).createDefaultTracker()

    override fun createViewHolder(itemView: View) = TextViewHolder(itemView)

    fun bindSearchResult(carouselModule: CarouselModule, holder: TextViewHolder, position: Int, analyticsAdapter: AnalyticsAdapter?) {
        // Holds the first document, whose title and first author fill both message variants.
        val discoverModule = carouselModule.apiModule.documents.first()
        val textView = holder.textView
        if (searchRecsEnabled) {
            val context = fragment.requireContext()
            val message = context.getString(AppResourceIds.search_unavailable_with_recs, discoverModule.title, discoverModule.authors?.first()?.name)
            // Leading spaces leave room for the icon span
            val spannableString = SpannableStringBuilder("   $message")
            val drawable = ContextCompat.getDrawable(context, DrawableIds.ic_search_unavailable)!!
            val dimensionPixelSize = context.resources.getDimensionPixelSize(DimenRes.search_unavailable_icon_size)
            // Square bounds of the dimension's pixel size; a drawable's default bounds are empty,
            // so without this the span would draw nothing.
            drawable.setBounds(0, 0, dimensionPixelSize, dimensionPixelSize)
            drawable.setTint(ContextCompat.getColor(context, ColorRes.search_unavailable_icon_tint))
            // The span covers only index 0, replacing the first of the three padding spaces with
            // the icon, while the other two separate it from the text. Baseline alignment lines
            // the icon up with the text's baseline.
            spannableString.setSpan(ImageSpan(drawable, ImageSpan.ALIGN_BASELINE), 0, 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
            textView.setText(spannableString, TextView.BufferType.SPANNABLE)
        } else {
            // fragment.context is nullable here, so a detached fragment yields null text rather
            // than an exception.
            textView.text = fragment.context?.getString(AppResourceIds.search_unavailable, discoverModule.title, discoverModule.authors?.first()?.name)
        }
    }
}
