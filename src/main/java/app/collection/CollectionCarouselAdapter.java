/*
 * Binds a carousel of collections inside a discover module. It inflates one item layout per
 * collection and binds each position through CollectionViewHolder. On a tap it logs a
 * recommendation click and opens that collection. The collections array alone drives the adapter:
 * its length is the item count, and there are no headers or footers. The DiscoverModule passed as
 * callback supplies the tracking id that both the view and the click analytics events use.
 */
package app.collection;

import app.analytics.SolvirelAnalytics;
import app.analytics.recycler.AnalyticsAdapter;
import app.discover.modules2.DiscoverModule;
import app.resources.LayoutIds;
import app.util3.CollectionNavigator;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.solvirel.api.models.legacy.CollectionLegacy;

public class CollectionCarouselAdapter extends AnalyticsAdapter {
    private Activity activity;
    private CollectionLegacy[] collections;
    private DiscoverModule callback;

    public CollectionCarouselAdapter(Activity activity, CollectionLegacy[] values, DiscoverModule callback) {
        this.collections = values;
        this.activity = activity;
        this.callback = callback;
    }

    @Override
    public CollectionViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // create a new view
        View view = LayoutInflater.from(activity).inflate(LayoutIds.item_collection, parent, false);
        return new CollectionViewHolder(view);
    }

    @Override
    public int getItemCount() {
        return collections.length;
    }

    @Override
    public int getFooterCount() {
        return 0;
    }

    @Override
    public int getHeaderCount() {
        return 0;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int pos) {
        bindViewHolder((CollectionViewHolder) viewHolder, pos);
    }

    /**
     * Logs a recommendation view for the collection at position, pairing its analytics id with the
     * module's tracking id.
     */
    @Override
    public void logPosition(int position) {
        SolvirelAnalytics.ModuleAnalytics.logRecommendationView(callback.getMetadata().getTrackingId(), collections[position].getAnalyticsId());
    }

    public void bindViewHolder(final CollectionViewHolder holder, int pos) {
        holder.bindCollection(collections[pos]);
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Reads the holder's position at click time rather than the pos captured at bind,
                // so the tap resolves to whichever collection the holder shows now.
                CollectionLegacy selectedCollection = collections[holder.getAdapterPosition()];
                SolvirelAnalytics.ModuleAnalytics.logRecommendationClick(callback.getMetadata().getTrackingId(), selectedCollection.getAnalyticsId());
                CollectionNavigator.openCollection(activity, selectedCollection);
            }
        });
    }
}
