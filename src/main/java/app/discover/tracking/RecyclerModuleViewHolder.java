/*
 * Looks up a module row's title, subtitle and inner RecyclerView once, and gives the inner list a
 * horizontal linear layout manager so its items scroll sideways.
 */
package app.discover.tracking;

import app.discover.modules2.FilterViewHolder;
import app.resources.ResourceIds;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

public class RecyclerModuleViewHolder extends FilterViewHolder {

    public final TextView titleView;
    public final TextView subtitleView;
    public final RecyclerView recyclerView;

    public RecyclerModuleViewHolder(View itemView) {
        super(itemView);
        this.titleView = (TextView) itemView.findViewById(ResourceIds.moduleTitle);
        this.subtitleView = (TextView) itemView.findViewById(ResourceIds.moduleSubtitle);
        this.recyclerView = (RecyclerView) itemView.findViewById(ResourceIds.moduleRecyclerView);
        // The layout manager is set only here, at construction, so binding code swaps adapters and
        // never layout managers.
        this.recyclerView.setLayoutManager(new LinearLayoutManager(itemView.getContext(), RecyclerView.HORIZONTAL, false));
    }

}
