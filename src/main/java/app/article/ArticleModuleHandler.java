/*
 * Adapts a Discover module of type "article" into a single-article card and opens that article
 * when the card is tapped. The handler keeps a set of methods in step with one another. handles
 * and hasValidData decide whether a module is accepted. createModule wraps the module data in a
 * CarouselModule tracker, and createViewHolder builds an ArticleViewHolder. bindViewHolder fills
 * that holder from the tracker's data. A tap goes through openArticleReader, which launches the
 * reader and then logs a recommendation click.
 */
package app.article;

import app.analytics.SolvirelAnalytics.BookPageAnalytics;
import app.analytics.SolvirelAnalytics.LibraryAnalytics.LibraryItemSource;
import app.analytics.SolvirelAnalytics.ModuleAnalytics;
import app.analytics.recycler.AnalyticsAdapter;
import app.analytics3.ViewIdProvider;
import app.article2.ArticleViewHolder;
import app.discover.modules2.FilterListener;
import app.discover.modules2.FilterViewHolder;
import app.discover.modules2.ModuleHandler;

import app.discover.tracking.CarouselModule;
import app.discover.tracking.DiscoverTrackerFactory;
import app.resources.ResTypeD;

import android.text.TextUtils;
import android.view.View;

import androidx.fragment.app.Fragment;

import com.solvirel.api.models.DiscoverModule;
import com.solvirel.api.models.Document;
import com.solvirel.app.ui.DocumentLauncher;
import com.solvirel.app.ui.article_list_item.ArticleListItemView;

public class ArticleModuleHandler extends ModuleHandler {

    public ArticleModuleHandler(Fragment fragment, FilterListener listener) {
        super(fragment, listener);
    }

    @Override
    public boolean handles(DiscoverModule moduleData) {
        // Compares the module's type string with the enum constant's name, so only a type of
        // exactly "article" matches.
        return DiscoverModule.ModuleType.article.name().equals(moduleData.getType());
    }

    @Override
    public int getLayoutResId() {
        return ResTypeD.module_article;
    }

    @Override
    public void bindViewHolder(app.discover.modules2.DiscoverModule module, FilterViewHolder viewHolder, int position, AnalyticsAdapter adapter) {
        // The casts depend on createModule and createViewHolder having produced these objects. A
        // module or holder that came from another handler would throw ClassCastException here.
        bindArticleItem((CarouselModule) module, (ArticleViewHolder) viewHolder, position, adapter);
    }

    @Override
    public boolean hasValidData(DiscoverModule moduleData) {
        // Requires exactly one non-null document and a non-empty title. For example, a module with
        // two documents, or with one document and a null title, is rejected.
        return moduleData.getDocuments() != null && moduleData.getDocuments().length == 1 && moduleData.getDocuments()[0] != null && !TextUtils.isEmpty(moduleData.getTitle());
    }

    @Override
    public CarouselModule createModule(DiscoverModule moduleData, app.discover.modules2.DiscoverModule.DiscoverModuleMetadata moduleMetadata) {
        return new DiscoverTrackerFactory(this, moduleData, moduleMetadata).createDocumentShelfTracker();
    }

    @Override
    public ArticleViewHolder createViewHolder(View view) {
        return new ArticleViewHolder(view);
    }

    public void bindArticleItem(final CarouselModule carouselModule, final ArticleViewHolder viewHolder, final int position, AnalyticsAdapter arrayAdapter) {
        final DiscoverModule moduleData = carouselModule.getModuleData();
        // Index 0 is read without checks because hasValidData has already required a one-element
        // array with a non-null entry.
        final Document item = moduleData.getDocuments()[0];

        final ArticleListItemView articleListItemView = viewHolder.getArticleListItemView();
        articleListItemView.setDocument(item);
        articleListItemView.showSaveIcon(LibraryItemSource.article_item);
        articleListItemView.setHeader();

        // The listener captures this module, its data and its document, so a rebound view gets a
        // new listener that replaces the old one.
        final View.OnClickListener clickListener = v -> openArticleReader(carouselModule, moduleData, item, v);

        articleListItemView.setOnClickListener(clickListener);
    }

    private void openArticleReader(CarouselModule carouselModule, DiscoverModule module, Document item, View v) {
        // Both the fragment and its activity must exist, because the launcher needs an activity; a
        // detached fragment makes the click do nothing.
        if (getFragment2() != null && getFragment2().getActivity() != null) {
            final ViewIdProvider idProvider = carouselModule.getMetadata().getTrackingSession();
            // The referrer is the tracker's view event name with the module type added as a
            // suffix, so the reader can tell which module opened it.
            String sourceName2 = BookPageAnalytics.eventNameWithSuffix(carouselModule.getMetadata().getViewEventListener(), module.getType());
            DocumentLauncher.Builder.create(getFragment2().getActivity()).setDocument(item).setReferrer(sourceName2).open();
            // The click is logged only after the reader has been asked to open, and it pairs the
            // tracking session's view ID with the document's analytics ID.
            ModuleAnalytics.logRecommendationClick(idProvider.getViewId(), item.getAnalyticsId());
        }
    }

    @Override
    public String toString() {
        return "ArticleModuleHandler";
    }
}
