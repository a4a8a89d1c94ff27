/*
 * Discover module handler for the article reader. It claims modules whose type is
 * client_article_reader and accepts them only while its fragment is an ArticleReaderFragment. It
 * binds each row by wiring the row's web view and content view to that fragment, and builds
 * trackers for these modules from DiscoverTrackerFactory's default tracker.
 */
package app.article.reader;

import android.view.View;

import androidx.fragment.app.Fragment;

import app.analytics.recycler.AnalyticsAdapter;
import app.discover.modules2.FilterListener;
import app.discover.modules2.FilterViewHolder;
import app.discover.modules2.ModuleHandler;
import app.discover.tracking.CarouselModule;
import app.discover.tracking.DiscoverTrackerFactory;
import app.resources.ResTypeD;

import com.solvirel.api.models.DiscoverModule;
import com.solvirel.app.articles.ArticleReaderFragment;

public class ArticleReaderHandler extends ModuleHandler {
    public ArticleReaderHandler(Fragment fragment, FilterListener filterListener) {
        super(fragment, filterListener);
    }

    @Override
    public boolean handles(DiscoverModule module) {
        // Comparing from the enum name side means a null module type simply yields false instead
        // of throwing.
        return DiscoverModule.ModuleType.client_article_reader.name().equals(module.getType());
    }

    @Override
    public int getLayoutResId() {
        return ResTypeD.articleReader;
    }

    @Override
    public void bindViewHolder(app.discover.modules2.DiscoverModule item, FilterViewHolder holder, int position, final AnalyticsAdapter callback) {
        // Both casts assume the row's objects are the types that createViewHolder and createModule
        // return.
        bindArticle((CarouselModule) item, (ArticleReaderViewHolder) holder, position, callback);
    }

    @Override
    public ArticleReaderViewHolder createViewHolder(View view) {
        return new ArticleReaderViewHolder(view);
    }

    @Override
    public boolean hasValidData(DiscoverModule module) {
        return getFragment2() instanceof ArticleReaderFragment;
    }

    @Override
    public CarouselModule createModule(DiscoverModule module, app.discover.modules2.DiscoverModule.DiscoverModuleMetadata metadata) {
        return new DiscoverTrackerFactory(this, module, metadata).createDefaultTracker();
    }

    public void bindArticle(CarouselModule item, ArticleReaderViewHolder holder, int position, final AnalyticsAdapter callback) {
        // This cast throws ClassCastException unless hasValidData would return true for the same
        // fragment.
        ArticleReaderFragment fragment = (ArticleReaderFragment) getFragment2();
        holder.webView.setup(fragment);

        fragment.bindPublisherIcon(holder.contentView);
    }


    @Override
    public String toString() {
        return "ArticleReaderHandler";
    }

}
