/*
 * Binds an array of collections into RecyclerView rows with no header or footer. Each row gets a
 * title, a description shown only off phones, a pluralised document count, cover and creator
 * avatar images loaded through Picasso, and a click handler that opens the modules screen for that
 * collection. Instances can only come from the nested Builder, because the constructor is private.
 * Analytics fire at three points: logPosition logs a recommendation view only when enabled and a
 * provider is set; every bind logs a viewed event; a click logs a recommendation click whenever a
 * provider is set, whatever the enabled flag says.
 */
package app.collections2;

import app.adapter.ImageCache;
import app.analytics.SolvirelAnalytics;
import app.analytics.recycler.AnalyticsAdapter;
import app.analytics3.ViewIdProvider;
import device.ScreenSize;
import app.globalnav.GlobalNavHelper;
import app.injection2.Log;
import app.resources.AppResourceIds;
import app.resources.DimenRes;
import app.resources.LayoutIds;
import app.resources.PluralIds;
import app.util3.ImageUtils;

import android.content.Intent;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.solvirel.api.ApiRequest;
import com.solvirel.api.models.legacy.CollectionLegacy;
import com.solvirel.api.models.legacy.UserLegacy;
import com.solvirel.app.SolvirelApp;
import com.solvirel.app.discover_modules.ModulesActivity;

public class CollectionSummaryAdapter extends AnalyticsAdapter {

    private final FragmentActivity activity;
    /**
     * Indexed directly by adapter position, and its length is the item count, so a null array
     * fails in getItemCount.
     */
    private final CollectionLegacy[] collections;
    private final ViewIdProvider analytics;
    /**
     * Gates only logPosition; click logging in bindCollection checks just that the provider is
     * non-null.
     */
    private final boolean analyticsEnabled;

    private CollectionSummaryAdapter(Builder builder) {
        activity = builder.activity;
        collections = builder.collections;
        analytics = builder.analytics;
        analyticsEnabled = builder.analyticsEnabled;
    }

    @Override
    public int getItemCount() {
        return collections.length;
    }

    /**
     * With zero header and footer rows, every adapter position maps straight onto an index of
     * collections.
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
        bindCollection((CollectionViewHolder) holder, position);
    }

    @Override
    public void logPosition(int position) {
        // Both the flag and the provider are required; a collection without an analyticsId is
        // reported as fatal instead of being logged as viewed.
        if (analyticsEnabled && analytics != null) {
            if (collections[position].getAnalyticsId() != null) {
                SolvirelAnalytics.ModuleAnalytics.logRecommendationView(analytics.getViewId(), collections[position].getAnalyticsId());
            } else {
                Log.fatalWithTag("SummaryCardViewAdapter", "Missing analyticsId in collection");
            }
        }
    }

    public void bindCollection(CollectionViewHolder holder, int position) {
        final CollectionLegacy collection = collections[position];

        holder.title.setText(collection.getTitle());

        // Visibility is set in every branch because holders are recycled, so a row that once
        // showed a description would otherwise keep it on a phone or for an empty description.
        if (ScreenSize.INSTANCE.isPhone()) {
            holder.description.setVisibility(View.GONE);
        } else {
            if (TextUtils.isEmpty(collection.getDescription())) {
                holder.description.setVisibility(View.GONE);
            } else {
                holder.description.setText(collection.getDescription());
                holder.description.setVisibility(View.VISIBLE);
            }
        }

        // The count both selects the plural form and fills the format argument, so a count of 1
        // picks the singular form and 5 the plural.
        holder.documentCount.setText(activity.getResources().getQuantityString(PluralIds.documentCount, collection.getDocumentCount(), collection.getDocumentCount()));

        int coverSize = activity.getResources().getDimensionPixelSize(DimenRes.collectionCoverWidth);

        int imageHeight = activity.getResources().getDimensionPixelSize(DimenRes.collectionCoverHeight);

        // The cover is requested at the pixel width and height of the cover dimensions, cropped to
        // fit.
        String coverUrl = ImageUtils.profileImageUrl(collection.getServerId(), coverSize, imageHeight, collection.getWideImageServerTypeName(),
                ImageUtils.CropMode.CROPPED);
        ImageCache.getPicasso().load(coverUrl).into(holder.coverImage);

        UserLegacy creator = collection.getCreator();
        // The creator is used without a null check, so a collection with no creator throws here.
        holder.creatorName.setText(SolvirelApp.getInstance().getString(AppResourceIds.collectionCreatorFormat, creator.getNameOrUsername()));

        int avatarSize = activity.getResources().getDimensionPixelSize(DimenRes.collectionCreatorAvatarSize);
        // The avatar is requested square, with the same pixel size for width and height.
        String creatorImage = ImageUtils.profileImageUrl(creator.getServerId(), avatarSize, avatarSize, creator.getImageServerTypeName()
                , ImageUtils.CropMode.CROPPED);
        ImageCache.getPicasso().load(creatorImage).into(holder.creatorImage);

        // Runs on every bind, so scrolling a row off and back logs it again.
        SolvirelAnalytics.CollectionAnalytics.logViewed(collection);

        // A new listener replaces the previous one on each bind, and it captures this row's
        // collection, so clicks always open the currently bound item.
        holder.container.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (analytics != null) {
                    SolvirelAnalytics.ModuleAnalytics.logRecommendationClick(analytics.getViewId(), collection.getAnalyticsId());
                }

                Intent intent = new ModulesActivity.Builder(activity, ApiRequest.CollectionModulesRequest.create(collection.getServerId()))
                        .collection(collection).build();
                GlobalNavHelper.startActivityWithNav(activity, intent, false);
            }
        });
    }

    @Override
    public CollectionViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView attaches item views itself.
        View v = LayoutInflater.from(activity).inflate(LayoutIds.collectionSummaryItem, parent, false);
        return new CollectionViewHolder(v);
    }


    public static class Builder {

        private FragmentActivity activity;
        private CollectionLegacy[] collections;
        /**
         * Analytics stay off unless setAnalytics is called.
         */
        private boolean analyticsEnabled = false;
        private ViewIdProvider analytics;

        public Builder(FragmentActivity activity, CollectionLegacy[] collections) {
            this.activity = activity;
            this.collections = collections;
        }

        /**
         * The boolean argument becomes analyticsEnabled, and the provider is set in the same call;
         * passing false with a provider still allows click logging.
         */
        public Builder setAnalytics(boolean titleModified, ViewIdProvider analytics) {
            this.analyticsEnabled = titleModified;
            this.analytics = analytics;
            return this;
        }

        public CollectionSummaryAdapter build() {
            return new CollectionSummaryAdapter(this);
        }

    }
}
