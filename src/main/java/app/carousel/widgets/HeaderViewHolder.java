/*
 * Finds the header layout's title, divider and subtitle views once, when the holder is created, so
 * HeaderBinder can set them on each bind without searching again. The root view is kept as the
 * container and must be a ViewGroup, or the cast fails.
 */
package app.carousel.widgets;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.resources.ResourceIds;

class HeaderViewHolder extends RecyclerView.ViewHolder {
    public ViewGroup container;
    public View divider;
    public TextView subtitleView;
    public TextView titleView;

    public HeaderViewHolder(View v) {
        super(v);
        this.container = (ViewGroup) v;
        this.titleView = (TextView) v.findViewById(ResourceIds.headerTitle);
        this.divider = v.findViewById(ResourceIds.headerDivider);
        this.subtitleView = (TextView) v.findViewById(ResourceIds.headerSubtitle);
    }
}
