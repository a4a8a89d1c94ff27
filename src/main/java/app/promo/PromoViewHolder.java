/*
 * Holds the views of a promo row, looked up once from the item view so handlers can set texts, the
 * image and listeners directly.
 */
package app.promo;

import app.discover.modules2.FilterViewHolder;
import app.resources.ResourceIds;

import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

public class PromoViewHolder extends FilterViewHolder {
    public View container;
    public ImageButton closeButton;
    public ImageView promoImage;
    public TextView titleText;
    public TextView subtitleText;
    public Button actionButton;

    public PromoViewHolder(View itemView) {
        super(itemView);
        container = itemView.findViewById(ResourceIds.promo_container);
        // findViewById returns null for an id missing from the layout, which is why bindPromo
        // checks this field before use.
        closeButton = itemView.findViewById(ResourceIds.promo_close_button);
        promoImage = itemView.findViewById(ResourceIds.promo_image);
        titleText = itemView.findViewById(ResourceIds.promo_title);
        subtitleText = itemView.findViewById(ResourceIds.promo_subtitle);
        actionButton = itemView.findViewById(ResourceIds.promo_action_button);
    }
}
