/*
 * Handles the discover module of type article_tiles, which shows two documents side by side. The
 * host calls handles to match the type, hasValidData to vet the payload, createModule to wrap it
 * in a tracked CarouselModule and createViewHolder for the layout. bindViewHolder then fills both
 * tiles from the module's two documents. Each tile shows metadata, title, first interest, a save
 * control and a sized image, and a click logs the recommendation and opens the document.
 */
package ui.articles;

import app.adapter.ImageCache;

import app.analytics.SolvirelAnalytics;
import app.analytics.recycler.AnalyticsAdapter;


import app.discover.modules2.FilterListener;
import app.discover.modules2.FilterViewHolder;
import app.discover.modules2.ModuleHandler;

import app.discover.tracking.CarouselModule;
import app.discover.tracking.DiscoverTrackerFactory;

import app.resources.AppResourceIds;
import app.resources.DimenRes;
import app.resources.LayoutIds;

import app.util3.IntSize;

import android.view.View;
import android.widget.ImageView;

import androidx.fragment.app.Fragment;

import com.solvirel.api.models.Document;
import com.solvirel.api.models.DiscoverModule;
import com.solvirel.app.ui.DocumentLauncher;
import com.solvirel.app.ui.SaveIcon;
import com.solvirel.app.ui.article_list_item.ArticleMetadataView;

import component.TextView;

import java.util.ArrayList;

public class ArticleTileBinder extends ModuleHandler {
    public ArticleTileBinder(Fragment fragment, FilterListener listener) {
        super(fragment, listener);
    }

    @Override
    public boolean handles(DiscoverModule module) {
        // Compares the enum constant's name with the module's type string, so only an exact,
        // case-sensitive match is handled.
        return DiscoverModule.ModuleType.article_tiles.name().equals(module.getType());
    }

    @Override
    public int getLayoutResId() {
        return LayoutIds.articleTilesModule;
    }

    @Override
    public void bindViewHolder(app.discover.modules2.DiscoverModule module, FilterViewHolder filterViewHolder, int i, AnalyticsAdapter analyticsAdapter) {
        // The casts hold when the module came from this handler's createModule and the holder from
        // its createViewHolder.
        bindDocuments((CarouselModule) module, (ArticleTileViewHolder) filterViewHolder, i, analyticsAdapter);
    }

    @Override
    public boolean hasValidData(DiscoverModule data) {
        // Rejects payloads without exactly two documents, or with a missing publisher on either
        // one, so bindDocuments can index [0] and [1] without further checks.
        return data.getDocuments() != null && data.getDocuments().length == 2 && data.getDocuments()[0].getPublisher() != null && data.getDocuments()[1].getPublisher() != null;
    }

    @Override
    public CarouselModule createModule(DiscoverModule data, app.discover.modules2.DiscoverModule.DiscoverModuleMetadata instance) {
        DiscoverTrackerFactory trackerFactory = new DiscoverTrackerFactory(this, data, instance);
        return trackerFactory.createCollectionTracker();
    }

    @Override
    public ArticleTileViewHolder createViewHolder(View view) {
        return new ArticleTileViewHolder(view);
    }

    public void bindDocuments(CarouselModule module, ArticleTileViewHolder  viewHolder, int position, AnalyticsAdapter analyticsAdapter) {
        DiscoverModule data = module.getModuleData();
        Document doc0 = data.getDocuments()[0];
        Document doc1 = data.getDocuments()[1];

        // Each bind creates a fresh list holding the analytics ids of both documents in tile
        // order.
        viewEventNames = new ArrayList<>();
        viewEventNames.add(doc0.getAnalyticsId());
        viewEventNames.add(doc1.getAnalyticsId());

        bindTile(module, doc0, viewHolder.firstTile, viewHolder.firstMetadata, viewHolder.firstImage, viewHolder.firstTitle, viewHolder.firstInterest, viewHolder.firstSaveIcon, position, 0);
        bindTile(module, doc1, viewHolder.secondTile, viewHolder.secondMetadata, viewHolder.secondImage, viewHolder.secondTitle, viewHolder.secondInterest, viewHolder.secondSaveIcon, position, 1);
    }

    private void bindTile(CarouselModule module, Document doc, View tile, ArticleMetadataView metadata, ImageView image, TextView title, TextView interest, SaveIcon saveIcon, int pos, int tileNum) {
        // Binding stops when the fragment or its activity is gone, because the steps below read
        // the fragment's strings and resources and the click handler opens the document from its
        // activity.
        if (getFragment2() == null || getFragment2().getActivity() == null) {
            return;
        }

        metadata.setDocument(doc);
        metadata.setInterestVisibility(false);

        title.setText(doc.getTitle());

        saveIcon.setDocument(doc, SolvirelAnalytics.LibraryAnalytics.LibraryItemSource.article_tiles);

        final String[] interestNames = doc.getInterestNames();
        // Shows only the first interest name; a null or empty array shows the fallback string
        // instead.
        if (interestNames != null && interestNames.length != 0) {
            interest.setText(interestNames[0]);
        } else {
            interest.setText(getFragment2().getString(AppResourceIds.articleInterestFallback));
        }

        final int width = getFragment2().getResources().getDimensionPixelSize(DimenRes.articleTileImageWidth);
        final int height = getFragment2().getResources().getDimensionPixelSize(DimenRes.articleTileImageHeight);

        final IntSize size = new IntSize(width, height);
        // Stride 2 numbers the tiles across rows: position 3, second tile gives (3*2+1)%10 = 7, so
        // a document without its own image gets fallback image 8.
        TileImageUrl imageUrl = new TileImageUrl(doc, size).setPosition(pos, tileNum, 2);

        ImageCache.getPicasso().load(imageUrl.getImageUrl()).into(image);

        tile.setOnClickListener(v -> onTileClicked(module, doc, v));
    }

    private void onTileClicked(CarouselModule module, Document doc, View v) {
        // Logs the click with the module's tracking id before launching the document from the
        // fragment's activity.
        SolvirelAnalytics.ModuleAnalytics.logRecommendationClick(module.getMetadata().getTrackingId(), doc.getAnalyticsId());
        DocumentLauncher.Builder.create(getFragment2().getActivity()).setDocument(doc).open();
    }
}
