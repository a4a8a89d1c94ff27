/*
 * Caches the card's title, subtitle and action button, each looked up once by id when the holder
 * is built. If a view under one of these ids has another type, the cast throws. If an id is absent
 * from the layout, its field is null.
 */
package app.modules.emptyowner;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import app.discover.modules2.FilterViewHolder;
import app.resources.ResourceIds;

public class EmptyOwnerProfileViewHolder extends FilterViewHolder {
    public final TextView titleView;
    public final TextView subtitleView;
    public final Button actionButton;
    public EmptyOwnerProfileViewHolder(View view) {
        super(view);
        this.titleView = (TextView) view.findViewById(ResourceIds.title);
        this.subtitleView = (TextView) view.findViewById(ResourceIds.subtitle);
        this.actionButton = (Button) view.findViewById(ResourceIds.actionButton);
    }
}
