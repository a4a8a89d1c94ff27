/*
 * Holds the title, more button and category carousel views of one carousel item, looked up once
 * from the item view so binding code can reuse them.
 */
package app.discover.interests;

import app.resources.ResourceIds;

import app.discover.modules2.FilterViewHolder;

import android.view.View;
import android.widget.TextView;

import com.solvirel.app.discover_modules.interests_carousel.CategoriesCarouselView;
import com.solvirel.app.ui.MoreButton;

public class CategoriesCarouselViewHolder extends FilterViewHolder {
  public TextView title;
  public MoreButton moreButton;
  public CategoriesCarouselView carousel;

  public CategoriesCarouselViewHolder(View itemView) {
    super(itemView);
    // Each view is found by its resource id and cast; a layout without that id leaves the field
    // null.
    title = (TextView) itemView.findViewById(ResourceIds.carouselTitle);
    moreButton = (MoreButton) itemView.findViewById(ResourceIds.moreButton);
    carousel = (CategoriesCarouselView) itemView.findViewById(ResourceIds.categoriesCarousel);
  }
}
