package app.discover.modules3

import android.view.View
import androidx.fragment.app.Fragment
import androidx.fragment.app.viewModels
import abtest.AbTestExperiment
import abtest.AbTestManager
import app.analytics.SolvirelAnalytics
import app.analytics.recycler.AnalyticsAdapter
import app.discover.modules2.DiscoverModule
import app.discover.modules2.FilterListener
import app.discover.modules2.ModuleHandler
import app.discover.tracking.CarouselModule
import app.discover.tracking.DiscoverTrackerFactory
import app.resources.IntegerIds
import app.resources.LayoutIds
import app.ui.viewholder.ArticleListItemViewHolder
import app.util3.EllipsizeUtils
import app.view.util.show
import com.solvirel.api.models.Document
import com.solvirel.api.models.DiscoverModule as ApiDiscoverModule
import com.solvirel.app.SolvirelApp
import navigation3.SearchArticleModuleViewModel

/**
 * Displays an article in discover module form
 */
class SearchArticleModule(fragment: Fragment, moduleDelegate: FilterListener) :
    ModuleHandler<CarouselModule, ArticleListItemViewHolder>(fragment, moduleDelegate) {

    /**
     * Lazily created on first access and scoped to the fragment. Any caller asking the same
     * fragment for this type shares the instance.
     */
    private val viewModel by fragment.viewModels<SearchArticleModuleViewModel>()

    /**
     * Whether [AbTestExperiment.search_recs_in_search] is enabled; selects the item layout
     */
    private val searchRecsEnabled: Boolean =
        AbTestManager.getInstance()
            .getAssignment(SolvirelApp.getInstance(), AbTestExperiment.search_recs_in_search)
            .treated

    override fun handles(discoverModule: ApiDiscoverModule): Boolean =
        ("client_search_result_article" == discoverModule.type)

    /**
     * searchRecsEnabled is read once, when the handler is constructed. The layout stays the same
     * for this handler's lifetime even if the variant changes later.
     */
    override fun getLayoutResId(): Int =
        if (searchRecsEnabled) LayoutIds.search_result_article_with_recs else LayoutIds.search_result_article

    override fun bindViewHolder(
        module: CarouselModule,
        viewHolder: ArticleListItemViewHolder,
        position: Int,
        parentAdapter: AnalyticsAdapter?,
    ) {
        bindArticle(
            module,
            viewHolder,
            position,
            parentAdapter
        )
    }

    /**
     * Rejects both a null and an empty documents list. Binding uses only the first document.
     */
    override fun hasValidData(discoverModule: ApiDiscoverModule): Boolean =
        discoverModule.documents?.isNotEmpty() == true

    override fun createModule(
        discoverModule: ApiDiscoverModule,
        metadata: DiscoverModule.DiscoverModuleMetadata,
    ): CarouselModule =
        DiscoverTrackerFactory(this, discoverModule, metadata).createDefaultTracker()

    override fun createViewHolder(itemView: View): ArticleListItemViewHolder =
        ArticleListItemViewHolder(itemView)

    /**
     * Binds data to [viewHolder]
     *
     * @param module The [DiscoverModule] for which the [viewHolder] is binding data for
     * @param viewHolder The [ArticleListItemViewHolder] to bind data to
     * @param position The position of [viewHolder] in [parentAdapter]
     * @param parentAdapter The [AnalyticsAdapter] containing all modules for the page
     */
    private fun bindArticle(
        module: CarouselModule,
        viewHolder: ArticleListItemViewHolder,
        position: Int,
        parentAdapter: AnalyticsAdapter?
    ) {
        // Only the first document is displayed, and any others are ignored. If the list is empty,
        // the holder's views are left as they were.
        val article = module.apiModule.documents.firstOrNull() ?: return // Safety first

        viewHolder.metadataView.show()
        viewHolder.metadataView.setDocument(article)
        viewHolder.subtitleView.show()
        viewHolder.titleView.show()
        viewHolder.titleView.text = article.title
        viewHolder.subtitleView.text = article.shortDescription
        viewHolder.saveIcon.setDocument(
            article,
            SolvirelAnalytics.LibraryAnalytics.LibraryItemSource.search_result_page
        )
        val maxNumberOfLines =
            fragment.requireContext().resources.getInteger(IntegerIds.article_max_lines)
        // Runs after the title and subtitle texts are assigned. The line limit comes from the
        // article_max_lines integer resource.
        EllipsizeUtils.truncateText(
            viewHolder.titleView,
            viewHolder.subtitleView,
            article.shortDescription,
            maxNumberOfLines
        )
        // The listener is replaced on every bind, so a reused holder opens the article bound last.
        viewHolder.rootLayout.setOnClickListener { onArticleClicked(article, module, it) }
    }

    /**
     * Callback for when an article in a module created by this handler is clicked
     *
     * @param article The [Document] for the clicked article
     * @param module The [DiscoverModule] which contains the clicked article
     * @param view The clicked [View]
     */
    private fun onArticleClicked(article: Document, module: CarouselModule, view: View) {
        // The clicked view is not used. Navigation needs only the article and its module.
        viewModel.navigateToBookPage(article, module)
    }
}
