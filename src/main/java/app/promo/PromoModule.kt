/*
 * Fills a promo card from the first promo of a "promo" discover module: the container's
 * background, click tracking and spoken description, the image, the tinted title and subtitle, and
 * an optional close button. hasValidData rejects modules whose first promo is missing, and
 * bindViewHolder and onBound both depend on that check. The view model comes from the fragment and
 * records each promo's view, click and close. A tap on the close button reports the card's current
 * adapter position to the host and then tracks the close.
 */
package app.promo

import android.graphics.Color
import android.view.View
import androidx.fragment.app.Fragment
import androidx.fragment.app.viewModels
import app.analytics.recycler.AnalyticsAdapter
import app.browse.CynoLorViewModel
import app.discover.modules2.DiscoverModule.DiscoverModuleMetadata
import app.discover.modules2.FilterListener
import app.discover.modules2.ModuleHandler
import app.discover.tracking.CarouselModule
import app.discover.tracking.DiscoverTrackerFactory
import app.extensions.parseColor
import app.extensions.subtitleText
import app.extensions.titleText
import app.util3.ImageRequest
import app.util3.ImageUtils
import app.view.util.hide
import app.view.util.makeAccessibilityImportant
import com.solvirel.api.models.DiscoverModule

abstract class PromoModule(fragment: Fragment, moduleDelegate: FilterListener) : ModuleHandler<CarouselModule, PromoViewHolder>(fragment, moduleDelegate) {

    /**
     * Created lazily through the fragment's viewModels() delegate, so every bind and click handler
     * of this module talks to the same fragment-scoped instance.
     */
    val viewModel: CynoLorViewModel by fragment.viewModels()

    override fun handles(discoverModule: DiscoverModule) = "promo" == discoverModule.type

    override fun createViewHolder(itemView: View) = PromoViewHolder(itemView)

    override fun bindViewHolder(basicDiscoverModuleWithMetadata: CarouselModule, holder: PromoViewHolder, position: Int, parentAdapter: AnalyticsAdapter?) {
        // The !! relies on hasValidData having already rejected modules with a null or empty promo
        // list or a null first entry.
        val promo = basicDiscoverModuleWithMetadata.apiModule.promos[0]!!
        val title = promo.titleText
        val subtitle = promo.subtitleText

        holder.container?.run {
            // Missing parts become empty strings, so a title "Sale" with no subtitle reads "Sale "
            // and two missing parts read as a single space.
            contentDescription = "${title?.text ?: ""} ${subtitle?.text ?: ""}"
            val tintColor = promo.backgroundColor.parseColor(context)
            // A parsed colour of TRANSPARENT is treated as no colour, so the container keeps
            // whatever background it already had.
            if (tintColor != Color.TRANSPARENT) {
                setBackgroundColor(tintColor)
            }
            setOnClickListener { viewModel.trackPromoClicked(promo.id, promo.type, promo.link) }
        }

        holder.promoImage?.run {
            // Null or blank URLs hide the image, and the else branch makes it visible again in
            // case an earlier bind of this holder hid it.
            if (promo.imageUrl.isNullOrBlank()) {
                hide()
            } else {
                visibility = View.VISIBLE
                val source = ImageUtils.HashedImageSource(promo.imageUrl)
                ImageUtils.getInstance().loadImage(ImageRequest.Builder(this, source, "dynamic_banner_image").build())
            }
        }

        holder.titleText?.run {
            text = title?.text
            val tintColor = title?.color.parseColor(context)
            if (tintColor != Color.TRANSPARENT) {
                setTextColor(tintColor)
                // The close icon takes the title's colour so the two stay matched.
                holder.closeButton?.setColorFilter(tintColor)
            }

            // Only blank text hides the title; when the title is null the comparison is null ==
            // true, which is false, so the view stays visible.
            if (title?.text?.isBlank() == true) {
                hide()
            } else {
                visibility = View.VISIBLE
            }
        }

        // Unlike the title, the subtitle is never hidden, even when its text is null or blank.
        holder.subtitleText?.run {
            text = subtitle?.text
            val tintColor = subtitle?.color.parseColor(context)
            if (tintColor != Color.TRANSPARENT) {
                setTextColor(tintColor)
            }
        }

        holder.closeButton?.run {
            if (promo.closeable) {
                visibility = View.VISIBLE
                makeAccessibilityImportant()
            } else {
                hide()
            }

            setOnClickListener {
                // Clearing the listener on the first tap stops repeated taps from calling
                // onOptionSelected more than once for the same card.
                setOnClickListener(null)
                // bindingAdapterPosition is read at tap time, so it reflects the card's position
                // then, not the position passed to bind.
                host.onOptionSelected(holder.bindingAdapterPosition)

                viewModel.trackPromoClosed(promo.id, promo.type)
            }
        }
    }

    override fun hasValidData(discoverModule: DiscoverModule) = !discoverModule.promos.isNullOrEmpty() && discoverModule.promos[0] != null

    override fun createModule(discoverModule: DiscoverModule, metadata: DiscoverModuleMetadata) = DiscoverTrackerFactory(this, discoverModule, metadata).createDefaultTracker()

    companion object {}

    override fun onBound(module: CarouselModule) {
        super.onBound(module)
        // Runs on every onBound call and again reads the first promo, which hasValidData
        // guaranteed is present.
        viewModel.trackPromoViewed(module.apiModule.promos[0].id, module.apiModule.promos[0].type)
    }
}
