/*
 * Builds the discover-feed module for hero_issue types: a title, one document's thumbnail and save
 * icon, and that document's publisher name, editorial description and follow icon. handles picks
 * the module type, hasValidData rejects incomplete modules, and the view holder caches the views
 * that bindViewHolder fills. Binding dereferences the first document, its publisher and the
 * editorial blurb without checks, so it depends on exactly the conditions that hasValidData
 * verifies.
 */
package app.obnoren;

import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import app.analytics.SolvirelAnalytics;
import app.analytics.recycler.AnalyticsAdapter;

import app.discover.modules2.FilterListener;
import app.discover.modules2.FilterViewHolder;
import app.discover.modules2.ModuleHandler;
import app.discover.tracking.CarouselModule;
import app.discover.tracking.DiscoverTrackerFactory;
import app.model.ViewSource;
import app.resources.LayoutIds;
import app.resources.ResourceIds;

import com.solvirel.api.models.DiscoverModule;
import com.solvirel.api.models.Document;
import com.solvirel.api.models.legacy.UserLegacy;
import com.solvirel.app.ui.FollowIcon;
import com.solvirel.app.ui.OldThumbnailView;
import com.solvirel.app.ui.SaveIcon;

/**
 * Handles hero_issue module types.
 */
public class ObnoRenHandler extends ModuleHandler {

    public ObnoRenHandler(Fragment fragment, FilterListener filterListener) {
        super(fragment, filterListener);
    }

    /**
     * Passes only for exactly one non-null document; a null array, an empty array or two documents
     * all fail.
     */
    private boolean hasSingleDocument(DiscoverModule module) {
        // At the moment we assume only one document.
        return module.getDocuments() != null && module.getDocuments().length == 1 && module.getDocuments()[0] != null;
    }

    /**
     * Requires a publisher, a non-empty name, a blurb and a non-empty blurb description, which are
     * the fields bindViewHolder reads.
     */
    private boolean hasEditorialPublisher(Document document) {
        UserLegacy publisher = document.getPublisher();
        return publisher != null && !TextUtils.isEmpty(publisher.getNameOrUsername())
            && publisher.getEditorialBlurb() != null && !TextUtils.isEmpty(publisher.getEditorialBlurb().getDescription());
    }

    @Override
    public boolean handles(DiscoverModule module) {
        // Compares the enum constant's name, "hero_issue", against the module's type string
        // exactly, including case.
        return DiscoverModule.ModuleType.hero_issue.name().equals(module.getType());
    }

    @Override
    public int getLayoutResId() {
        return LayoutIds.obnoRenModule;
    }

    @Override
    public boolean hasValidData(DiscoverModule module) {
        // The order matters. Short-circuiting means getDocuments()[0] is reached only after
        // hasSingleDocument has ruled out a null or empty array.
        return !TextUtils.isEmpty(module.getTitle()) && hasSingleDocument(module) && hasEditorialPublisher(module.getDocuments()[0]);
    }

    @Override
    public ObnoRenViewHolder createViewHolder(View v) {
        return new ObnoRenViewHolder(v);
    }

    @Override
    public CarouselModule createModule(DiscoverModule discoverModule, app.discover.modules2.DiscoverModule.DiscoverModuleMetadata metadata) {
        DiscoverTrackerFactory trackerFactory = new DiscoverTrackerFactory(this, discoverModule, metadata);
        // This module is tracked with the same tracker kind as a document shelf.
        return trackerFactory.createDocumentShelfTracker();
    }

    @Override
    public void bindViewHolder(app.discover.modules2.DiscoverModule module, FilterViewHolder holder, int position, AnalyticsAdapter solvirelAdapter) {
        // Casts without checks: the module must be the CarouselModule from createModule, and the
        // holder must come from createViewHolder.
        bindViewHolder((CarouselModule) module, (ObnoRenViewHolder) holder, position, solvirelAdapter);
    }

    public void bindViewHolder(CarouselModule extendedModule, ObnoRenViewHolder holder, int position, AnalyticsAdapter adapter) {
        DiscoverModule module = extendedModule.getModuleData();
        holder.titleView.setText(module.getTitle());

        // Index 0 is valid only for modules that passed hasValidData.
        Document document = module.getDocuments()[0];
        holder.thumbnail.setDocument(document);
        holder.saveIcon.setDocument(document, SolvirelAnalytics.LibraryAnalytics.LibraryItemSource.issue_hero);
        UserLegacy publisher = document.getPublisher();
        holder.publisherView.setText(publisher.getNameOrUsername());
        holder.descriptionView.setText(publisher.getEditorialBlurb().getDescription());
        // The follow icon is tied to both the publisher and this document's server id, with
        // ISSUE_PAGE as the view source.
        holder.followIcon.setPublisher(publisher, ViewSource.ISSUE_PAGE, document.getServerId());
    }

    @Override
    public String toString() {
        return "ObnoRenHandler";
    }

    static class ObnoRenViewHolder extends FilterViewHolder {
        public final OldThumbnailView thumbnail;
        public final TextView titleView;
        public final TextView publisherView;
        public final TextView descriptionView;
        public final FollowIcon followIcon;
        public final component.TextView extraTextView;
        public final SaveIcon saveIcon;

        public ObnoRenViewHolder(View itemView) {
            super(itemView);
            saveIcon = itemView.findViewById(ResourceIds.obnoRenSaveIcon);
            thumbnail = itemView.findViewById(ResourceIds.obnoRenThumbnail);
            titleView = itemView.findViewById(ResourceIds.obnoRenTitle);
            publisherView = itemView.findViewById(ResourceIds.obnoRenPublisher);
            descriptionView = itemView.findViewById(ResourceIds.obnoRenDescription);
            followIcon = itemView.findViewById(ResourceIds.obnoRenFollowIcon);
            extraTextView = itemView.findViewById(ResourceIds.obnoRenExtraText);
        }
    }
}
