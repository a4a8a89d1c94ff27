/*
 * View holder that finds the container layout and the title text view once, at construction, so
 * binding code can use the fields directly.
 */
package app.reader.interests;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.discover.modules2.FilterViewHolder;
import app.resources.ResourceIds;

public class InterestListViewHolder extends FilterViewHolder {
    public final LinearLayout container;
    public final TextView titleView;

    public InterestListViewHolder(View itemView) {
        super(itemView);
        container = itemView.findViewById(ResourceIds.container);
        titleView = itemView.findViewById(ResourceIds.title);
    }

}
