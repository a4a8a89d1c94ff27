/*
 * Keeps the title, subtitle and carousel views of an inflated CategoriesCarouselBinding3 so the
 * large interests carousel can bind into them; the progress bar stays private.
 */
package app.discover.carousel

import android.widget.ProgressBar
import android.widget.TextView
import app.databinding.CategoriesCarouselBinding3
import app.discover.modules2.FilterViewHolder
import com.solvirel.app.discover_modules.interests_carousel.CategoriesCarouselView

class InterestsCarouselLargeViewHolder(binding: CategoriesCarouselBinding3) : FilterViewHolder(binding.root) {

    val titleView: TextView = binding.title
    val subtitleView: TextView = binding.subtitle
    val carouselView: CategoriesCarouselView = binding.categoriesCarousel
    private val progressBar: ProgressBar = binding.progressBar
}
