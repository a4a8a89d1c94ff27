/*
 * Holds the image, title, subtitle and label views of one catalog list item, looked up once so
 * binding code can reuse them instead of searching the layout again.
 */
package app.catalog.ui;

import app.resources.ResourceIds;

import app.discover.modules2.FilterViewHolder;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.solvirel.presentation.modules.document_list_item.CatalogLabel;

public class CatalogItemViewHolder extends FilterViewHolder {

    public final ImageView imageView;
    public final TextView titleView;
    public final TextView subtitleView;
    public final CatalogLabel label;

    public CatalogItemViewHolder(View itemView) {
        super(itemView);

        // Each cast assumes the layout puts a view of that type at the id; a missing id leaves the
        // field null.
        imageView = (ImageView) itemView.findViewById(ResourceIds.catalogItemImage);
        titleView = (TextView) itemView.findViewById(ResourceIds.catalogItemTitle);
        subtitleView = (TextView) itemView.findViewById(ResourceIds.catalogItemSubtitle);
        label = (CatalogLabel) itemView.findViewById(ResourceIds.catalogItemLabel);
    }
}
