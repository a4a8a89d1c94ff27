/*
 * Adapts an array of collections to RecyclerView rows with analytics. Each bind sets the title, a
 * title line count taken from a resource, and the thumbnails. A click logs a recommendation click
 * with the module's tracking ID and the collection's analytics ID, then opens the collection
 * screen. logPosition reports a recommendation view with the same pair of IDs.
 */
package app.carousel2;

import app.collection.CollectionViewHolder;
import app.analytics.SolvirelAnalytics;
import app.analytics.recycler.AnalyticsAdapter;
import app.resources.IntegerIds;
import app.resources.ResTypeD;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.solvirel.api.models.DiscoverModule;
import com.solvirel.api.models.legacy.CollectionLegacy;
import com.solvirel.app.library.CollectionViewFragment;

public class CollectionCarouselAdapter extends AnalyticsAdapter {

    private final Activity activity;
    private final CollectionLegacy[] collections;
    private final String sourceName;
    /**
     * Its metadata supplies the tracking ID used in both view and click events.
     */
    private final app.discover.modules2.DiscoverModule dataProvider;

    public CollectionCarouselAdapter(Activity activity, app.discover.modules2.DiscoverModule dataProvider, CollectionLegacy[] collections, String sourceName) {
        this.activity = activity;
        this.collections = collections;
        this.sourceName = sourceName;
        this.dataProvider = dataProvider;
    }

    @Override
    public CollectionViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(activity)
                .inflate(ResTypeD.collection_carousel_item, parent, false);
        return new CollectionViewHolder(view);
    }

    @Override
    public int getItemCount() {
        return collections.length;
    }

    @Override
    public int getItemViewType(int position) {
        // Every item reports the same view type, so onCreateViewHolder ignores viewType and always
        // inflates the same layout.
        return DiscoverModule.ModuleType.trusted_source_carousel.ordinal();
    }

    /**
     * With no headers or footers, an adapter position is the array index, so position 2 binds
     * collections[2].
     */
    @Override
    public int getFooterCount() {
        return 0;
    }

    @Override
    public int getHeaderCount() {
        return 0;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindCollection(((CollectionViewHolder) holder), position);
    }

    @Override
    public void logPosition(final int position) {
        // The position indexes the array directly and must be below getItemCount.
        SolvirelAnalytics.ModuleAnalytics.logRecommendationView(dataProvider.getMetadata().getTrackingId(), collections[position].getAnalyticsId());
    }

    public void bindCollection(final CollectionViewHolder collectionView, final int position) {
        // The listener captures this collection; a rebind of the holder sets a new listener, so a
        // click opens the item currently shown.
        final CollectionLegacy collection = collections[position];
        collectionView.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SolvirelAnalytics.ModuleAnalytics.logRecommendationClick(dataProvider.getMetadata().getTrackingId(), collection.getAnalyticsId());
                CollectionViewFragment.launch(collection, activity, sourceName);
            }
        });
        collectionView.titleView.setText(collection.getTitle());
        collectionView.titleView.setLines(activity.getResources().getInteger(IntegerIds.collection_title_lines));
        collectionView.bindThumbnails(collection);
    }
}
