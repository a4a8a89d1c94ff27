/*
 * Keeps the heading and the carousel of a categories row. Both are found once in the constructor
 * and reused on every bind.
 */
package app.ui.viewholder

import android.view.View
import app.discover.modules2.FilterViewHolder
import app.resources.ResourceIds
import com.solvirel.app.discover_modules.interests_carousel.CategoriesCarouselView
import component.TextView

class CategoriesCarouselViewHolder(itemView: View) : FilterViewHolder(itemView) {
    val titleView: TextView = itemView.findViewById<TextView>(ResourceIds.categoriesTitle)
    val carouselView: CategoriesCarouselView = itemView.findViewById<CategoriesCarouselView>(ResourceIds.categoriesCarousel)
}
