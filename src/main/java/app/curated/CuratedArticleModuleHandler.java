/*
 * Handles discover modules of the curated document type whose first document is an article. The
 * adapter asks handles whether a module fits, then createModule builds a shelf tracker,
 * createViewHolder makes the row holder and bindViewHolder fills in the module title and the first
 * article. Binding casts the module to CarouselModule, so it depends on createModule having built
 * it.
 */
package app.curated;

import app.analytics.SolvirelAnalytics;

import app.discover.modules2.FilterListener;
import app.discover.modules2.FilterViewHolder;
import app.discover.modules2.ModuleHandler;
import app.analytics.recycler.AnalyticsAdapter;
import resources.LayoutRes;
import app.discover.tracking.CarouselModule;
import app.discover.tracking.DiscoverTrackerFactory;
import app.analytics3.ViewIdProvider;

import android.text.TextUtils;
import android.view.View;

import androidx.fragment.app.Fragment;

import com.solvirel.api.models.Document;
import com.solvirel.api.models.DiscoverModule;

import java.util.UUID;

final public class CuratedArticleModuleHandler extends ModuleHandler {
    public CuratedArticleModuleHandler(Fragment fragment, FilterListener filterListener) {
        super(fragment, filterListener);
    }

    /**
     * Accepts only when the type name matches, the title is non-empty, and the document array is
     * non-empty with a non-null first entry that is an article. The checks stop at the first
     * failure, so an empty array never reaches index 0.
     */
    @Override public boolean handles(DiscoverModule module) {
        return DiscoverModule.ModuleType.curated_document.name().equals(module.getType()) &&
                !TextUtils.isEmpty(module.getTitle())
                && module.getDocuments() != null
                && module.getDocuments().length > 0
                && module.getDocuments()[0] != null
                && module.getDocuments()[0].isArticle();
    }

    @Override public int getLayoutResId() {
        return LayoutRes.curatedArticleModule;
    }

    @Override
    public void bindViewHolder(app.discover.modules2.DiscoverModule module,
            final FilterViewHolder viewHolder, int position, AnalyticsAdapter adapterPosition) {
        CarouselModule carouselModule = (CarouselModule) module;
        final CuratedArticleViewHolder holder = (CuratedArticleViewHolder) viewHolder;
        bindCuratedArticle(carouselModule, holder, position, adapterPosition);
    }

    /**
     * Returns true for every module, because the title and first-document checks are done in
     * handles.
     */
    @Override
    public boolean hasValidData(DiscoverModule module) {
        return true;
    }

    @Override
    public CarouselModule createModule(DiscoverModule module,
            app.discover.modules2.DiscoverModule.DiscoverModuleMetadata metadata) {
        return new DiscoverTrackerFactory(this, module, metadata).createDocumentShelfTracker();
    }

    @Override
    public CuratedArticleViewHolder createViewHolder(View view) {
        return new CuratedArticleViewHolder(view);
    }

    /**
     * Only the first document is shown, which is the one handles checked. The view id provider
     * reads the tracking id from the carousel metadata when it is called, at click time, not at
     * bind time.
     */
    public void bindCuratedArticle(final CarouselModule carousel, final CuratedArticleViewHolder holder,
            int position, AnalyticsAdapter adapterPosition) {
        DiscoverModule module = carousel.getModuleData();
        ViewIdProvider viewIdProvider = new ViewIdProvider() {
            @Override
            public UUID getViewId() {
                return carousel.getMetadata().getTrackingId();
            }
        };
        final Document document = carousel.getModuleData().getDocuments()[0];

        holder.titleView.setText(module.getTitle());
        holder.articleView.setDocument(document);
        holder.articleView.showSaveIcon(SolvirelAnalytics.LibraryAnalytics.LibraryItemSource.curated_document);
        // The click goes on the action view, and bindClick falls back to the whole item when that
        // view is null.
        holder.bindClick(document, viewIdProvider, holder.actionView);
    }

    @Override
    public String toString() {
        return "CuratedArticleModuleHandler";
    }

}
