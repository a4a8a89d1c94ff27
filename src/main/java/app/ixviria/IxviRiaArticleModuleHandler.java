/*
 * Plugs the issue-cover-article module into the discover module framework. The framework checks
 * handles() against the module type and hasValidData() against its documents. It then builds a
 * tracking module through createModule() and a row through createViewHolder(). bindViewHolder()
 * hands the first two documents to a meta presenter and an article presenter, which fill that row.
 */
package app.ixviria;

import android.view.View;

import androidx.fragment.app.Fragment;

import app.analytics.recycler.AnalyticsAdapter;
import app.discover.modules2.FilterListener;
import app.discover.modules2.FilterViewHolder;
import app.discover.modules2.ModuleHandler;

import app.discover.tracking.CarouselModule;
import app.discover.tracking.DiscoverTrackerFactory;
import app.resources.ResTypeD;

import com.solvirel.api.models.Document;
import com.solvirel.api.models.DiscoverModule;

/**
 * A discover module that shows an issue document (the module's first document)
 * together with an article document (the module's second document).
 */
public class IxviRiaArticleModuleHandler extends ModuleHandler {

    public IxviRiaArticleModuleHandler(Fragment fragment, FilterListener filterListener) {
        super(fragment, filterListener);
    }

    @Override
    public boolean handles(DiscoverModule subModule) {
        // The comparison starts from the constant, so a module whose type is null yields false
        // instead of throwing.
        return DiscoverModule.ModuleType.issue_cover_article.name().equals(subModule.getType());
    }

    @Override
    public int getLayoutResId() {
        return ResTypeD.ixviRiaArticleModule;
    }

    @Override
    public void bindViewHolder(final app.discover.modules2.DiscoverModule csModule, final FilterViewHolder holder, final int position, final AnalyticsAdapter ca) {
        // The casts assume the module came from createModule and the holder from createViewHolder;
        // anything else throws ClassCastException.
        bindCoverArticle((CarouselModule) csModule, (IxviRiaViewHolder) holder, position, ca);
    }

    @Override
    public boolean hasValidData(DiscoverModule subModule) {
        // bindCoverArticle indexes documents 0 and 1 without any checks, so this guard must hold
        // before binding: at least two entries, the first an issue, the second an article; any
        // further documents are ignored.
        return  subModule.getDocuments() != null &&
                subModule.getDocuments().length >= 2 &&
                subModule.getDocuments()[0] != null &&
                subModule.getDocuments()[0].isIssue() &&
                subModule.getDocuments()[1] != null &&
                subModule.getDocuments()[1].isArticle();
    }

    @Override
    public CarouselModule createModule(DiscoverModule subModule, app.discover.modules2.DiscoverModule.DiscoverModuleMetadata moduleData) {
        final DiscoverTrackerFactory trackerFactory = new DiscoverTrackerFactory(this, subModule, moduleData);
        return trackerFactory.createDefaultTracker();
    }

    @Override
    public IxviRiaViewHolder createViewHolder(View parent) {
        return new IxviRiaViewHolder(parent);
    }

    public void bindCoverArticle(CarouselModule csModule, IxviRiaViewHolder holder, int position, AnalyticsAdapter ca) {
        // Just bind the metadata and the article, let the article handle its own library state
        final Document[] docs = csModule.getModuleData().getDocuments();
        // Fresh presenters are created on every bind; the article presenter replaces the attach
        // listener that an earlier bind left on this row.
        IxviRiaMetaPresenter metaPresenter = new IxviRiaMetaPresenter(holder, docs[0]);
        IxviRiaArticlePresenter articlePresenter = new IxviRiaArticlePresenter(holder, docs[1]);
        metaPresenter.bind();
        articlePresenter.bind();
    }

    @Override
    public String toString() {
        return "IxviRiaArticleModuleHandler";
    }
}
