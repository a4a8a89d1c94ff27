/*
 * Holds the views of one list row: the interests carousel, title, subtitle, icon and divider are
 * looked up once when the holder is built, so binding code can reuse them without searching the
 * view tree again.
 */
package app.discover.viewholders;

import app.resources.ResourceIds;

import app.discover.modules2.FilterViewHolder;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.solvirel.app.discover_modules.interests_carousel.CategoriesCarouselView;

public class CategoriesCarouselViewHolder extends FilterViewHolder {
    CategoriesCarouselView categoriesCarousel;
    TextView title;
    TextView subtitle;
    ImageView icon;
    View divider;

    public CategoriesCarouselViewHolder(View itemView) {
        super(itemView);

        // findViewById returns null for any id the row layout lacks, leaving that field null.
        this.categoriesCarousel = itemView.findViewById(ResourceIds.solvirel_interest_carousel);
        this.title = itemView.findViewById(ResourceIds.title);
        this.subtitle = itemView.findViewById(ResourceIds.subtitle);
        this.icon = itemView.findViewById(ResourceIds.icon);
        this.divider = itemView.findViewById(ResourceIds.divider);
    }
}
