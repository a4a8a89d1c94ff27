/*
 * Looks up the content education promo's views once, so ContentEducationBinder can set its title,
 * subtitle, image and three promo items.
 */
package app.promo;

import app.discover.modules2.FilterViewHolder;
import app.resources.ResourceIds;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.solvirel.app.discover_modules.promo.ContentEducationPromoItem;

public final class ContentEducationPromoViewHolder extends FilterViewHolder {

    /**
     * Package-private so ContentEducationBinder, in the same package, can read these fields
     * directly.
     */
    TextView titleView;
    TextView subtitleView;
    ImageView imageView;

    /**
     * Item views that each take a title and a label through setTitleAndSubtitle.
     */
    ContentEducationPromoItem promoItem1;
    ContentEducationPromoItem promoItem2;
    ContentEducationPromoItem promoItem3;

    public ContentEducationPromoViewHolder(View itemView) {
        super(itemView);

        titleView = itemView.findViewById(ResourceIds.promo_title_text_view);
        subtitleView = itemView.findViewById(ResourceIds.promo_subtitle_text_view);
        imageView = itemView.findViewById(ResourceIds.promo_image_view);

        promoItem1 = itemView.findViewById(ResourceIds.promo_item_1);
        promoItem2 = itemView.findViewById(ResourceIds.promo_item_2);
        promoItem3 = itemView.findViewById(ResourceIds.promo_item_3);
    }
}
