/*
 * Holds a hero carousel row's infinite pager and its two shadow images, each looked up by id once
 * at construction.
 */
package app.homepage.hero

import android.view.View
import app.discover.modules2.FilterViewHolder
import app.resources.ResourceIds
import com.solvirel.app.ui.InfiniteViewPager
import component.SolvirelImageView

class HeroViewHolder(itemView: View) : FilterViewHolder(itemView) {

    val pager: InfiniteViewPager = itemView.findViewById(ResourceIds.hero_pager)
    val shadowImage: SolvirelImageView = itemView.findViewById(ResourceIds.hero_shadow)
    val shadowBottomImage: SolvirelImageView = itemView.findViewById(ResourceIds.hero_shadow_bottom)
}
