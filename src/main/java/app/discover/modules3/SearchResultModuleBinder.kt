/*
 * Binds a discover module of type "client_search_result_document" to a single search-result row
 * that shows the module's first document. The base handler first asks handles and hasValidData
 * whether a module fits, then calls createModule to wrap it in a tracker, createViewHolder to
 * build the row, and bindViewHolder to fill it. The aux flag "is_overview" picks thumbnail size,
 * title line count and which detail labels appear. Thumbnails come from a fragment-scoped view
 * model observed per holder, and onViewRecycled undoes that observation.
 */
package app.discover.modules3

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.Fragment
import androidx.fragment.app.viewModels
import android.content.Context
import android.view.View
import abtest.AbTestExperiment
import abtest.AbTestManager
import app.analytics.SolvirelAnalytics.LibraryAnalytics.LibraryItemSource
import app.analytics.recycler.AnalyticsAdapter
import app.discover.modules2.DiscoverModule as BaseModule
import app.discover.modules2.FilterListener
import app.discover.modules2.ModuleHandler
import app.discover.tracking.CarouselModule
import app.discover.tracking.DiscoverTrackerFactory
import app.resources.R
import app.ui.model.ThumbnailViewModel
import app.ui.viewholder.DocumentItemViewHolder
import app.util3.DateFormatUtils
import app.view.util.hide
import app.view.util.setVisible
import com.solvirel.api.models.DiscoverModule
import com.solvirel.app.SolvirelApp
import com.solvirel.app.ui.DocumentView2
import com.solvirel.app.ui.MessageCallback
import com.solvirel.presentation.thumbnail.ThumbnailView
import navigation3.DocumentSearchNavigator

class SearchResultModuleBinder(
    fragment: Fragment,
    moduleDelegate: FilterListener
) : ModuleHandler<CarouselModule, DocumentItemViewHolder>(fragment, moduleDelegate) {

    companion object {}

    /**
     * Both view models are scoped to the fragment, so every row bound by this binder shares the
     * same two instances.
     */
    private val documentViewModel: DocumentSearchNavigator by fragment.viewModels()

    private val recsViewModel: ThumbnailViewModel by fragment.viewModels()

    /**
     * The experiment assignment is read once, when the binder is built, so a change in assignment
     * does not alter the layout of a binder that already exists.
     */
    private val recsInSearchEnabled = AbTestManager.getInstance()
        .getAssignment(SolvirelApp.getInstance(), AbTestExperiment.search_recs_in_search).treated

    override fun handles(discoverModule: DiscoverModule): Boolean {
        return ("client_search_result_document" == discoverModule.type)
    }

    override fun getLayoutResId(): Int {
        // With the experiment treated the layout that includes recs is used; otherwise the one
        // that hides them.
        return if (recsInSearchEnabled) R.layout.discover_search_result_v2_module_includes_recs else R.layout.discover_search_result_v2_module_hide_recs
    }

    /**
     * Picks the overview dimension when the row sits on the result overview page and the v2
     * dimension otherwise; getThumbnailHeight follows the same rule.
     */
    private fun getThumbnailWidth(context: Context, isResultOverviewPage: Boolean): Int {
        return if (isResultOverviewPage) {
            context.resources.getDimensionPixelSize(R.dimen.document_search_result_overview_thumbnail_width)
        } else {
            context.resources.getDimensionPixelSize(R.dimen.document_search_result_v2_thumbnail_width)
        }
    }

    private fun getThumbnailHeight(context: Context, isResultOverviewPage: Boolean): Int {
        return if (isResultOverviewPage) {
            context.resources.getDimensionPixelSize(R.dimen.document_search_result_overview_thumbnail_height)
        } else {
            context.resources.getDimensionPixelSize(R.dimen.document_search_result_v2_thumbnail_height)
        }
    }

    override fun hasValidData(discoverModule: DiscoverModule): Boolean {
        // bindViewHolder calls documents.first() and reads "is_overview" without checking either,
        // so a module must pass these checks before it is bound.
        return !discoverModule.documents.isNullOrEmpty()
                && discoverModule.documents.firstOrNull() != null
                && discoverModule.auxData.containsKey("is_overview")
    }

    override fun createModule(discoverModule: DiscoverModule, metadata: BaseModule.DiscoverModuleMetadata?): CarouselModule {
        return DiscoverTrackerFactory(
            this,
            discoverModule,
            metadata
        ).createDefaultTracker()
    }

    override fun createViewHolder(itemView: View): DocumentItemViewHolder {
        return DocumentItemViewHolder(itemView)
    }

    override fun onViewRecycled(holder: DocumentItemViewHolder) {
        super.onViewRecycled(holder)
        // The holder was passed as the observer key at bind time, so unobserving it here stops an
        // earlier document's thumbnail from landing on the reused row; clearing the model then
        // leaves the view blank until the next bind.
        recsViewModel.unobserveThumbnail(holder)
        holder.thumbnailView.model = null
    }

    override fun bindViewHolder(
        module: CarouselModule,
        holder: DocumentItemViewHolder,
        position: Int,
        adapter: AnalyticsAdapter?
    ) {
        // If the tracker holds no API module, nothing is bound and the holder keeps whatever it
        // showed before.
        val row = module.getApiModule() ?: return
        val document = row.documents.first()
        val isResultOverviewPage = row.getAuxDataAsBoolean("is_overview")
        // The row click and the thumbnail click both open the same document search with the
        // tracker module.
        holder.rootView.setOnClickListener {
            documentViewModel.openDocumentSearch(document, fragment.requireActivity(), module)
        }

        holder.thumbnailView.run {
            thumbnailWidth = getThumbnailWidth(context, isResultOverviewPage)
            thumbnailHeight = getThumbnailHeight(context, isResultOverviewPage)

            recsViewModel.observeThumbnail(document.serverId, fragment.viewLifecycleOwner, {
                model = it
            }, holder)

            onLongClickListener = object : ThumbnailView.OnThumbnailLongClickListener {
                override fun onThumbnailLongClick(view: ThumbnailView, position: Int) {
                    // The toast is shown only when the document has a title; the title itself is
                    // not passed on.
                    document.title?.run {
                        recsViewModel.showThumbnailToast(position)
                    }
                }
            }

            onClickListener = object : ThumbnailView.OnThumbnailClickListener {
                override fun onThumbnailClick(view: ThumbnailView) {
                    documentViewModel.openDocumentSearch(document, fragment.requireActivity(), module)
                }
            }
        }

        holder.saveIcon.setDocument(document, LibraryItemSource.search_result_page)

        holder.titleView.run {
            text = document.title
            // Example: a podcast episode outside the overview page gets 1 line, while the same
            // episode on the overview page, or any other document kind, gets 2.
            maxLines = if (!isResultOverviewPage
                && (document.isAudioBook || document.isPodcastEpisode)
            ) {
                1
            } else {
                2
            }
        }

        holder.subtitleView.run {
            // A podcast episode's subtitle is made visible without new text here; statusHelper's
            // showMessage may fill it later in this bind.
            when {
                document.isPodcastEpisode -> {
                    setVisible()
                }
                document.isNonUgc && !document.isPodcastSeries -> {
                    if (!document.firstAuthorOrPublisherName.isNullOrBlank()) {
                        setVisible()
                        text = document.firstAuthorOrPublisherName
                    } else {
                        hide()
                    }
                }
                else -> {
                    hide()
                }
            }
        }

        holder.infoView.run {
            // The branches are tried in order, so sheet music wins over everything else, and on
            // the overview page only the sheet-music branch can show the label. Example: a
            // non-canonical audiobook with audiobook data outside the overview page shows its
            // runtime, not a page count.
            when {
                document.isSheetMusic -> {
                    if (!document.firstAuthorOrPublisherName.isNullOrBlank()
                        && !document.interestNames.isNullOrEmpty()) {
                        setVisible()
                        text = document.interestNames.joinToString(", ")
                    } else {
                        hide()
                    }
                }
                !isResultOverviewPage
                    && document.isAudioBook
                    && document.audiobook != null -> {
                    setVisible()
                    // The runtime is passed as a long to formatHoursMinutes together with the
                    // resources.
                    text = DateFormatUtils.formatHoursMinutes(context.resources, document.audiobook.runtime.toLong())
                }
                !isResultOverviewPage
                    && !document.isCanonical -> {
                    setVisible()
                    text = context.resources.getQuantityString(
                            R.plurals.pages_format,
                            document.fullDocPageCount, document.fullDocPageCount)
                }
                !isResultOverviewPage
                    && document.seriesCollection != null -> {
                    setVisible()
                    // A series with no document count falls back to 0, which is used both to pick
                    // the plural form and as the number shown.
                    text = context.resources.getQuantityString(
                            R.plurals.books_in_series,
                            document.seriesCollection?.documentCount ?: 0,
                            document.seriesCollection?.documentCount ?: 0)
                }
                else -> {
                    hide()
                }
            }
        }

        // The attached DocumentView2 redirects messages into the subtitle and runtime into the
        // info label, so text set above can be replaced here for podcast episodes.
        holder.statusHelper.run {
            attachView(object : DocumentView2 {
                override fun getViewContext(): Context = holder.rootView.context

                override fun showMessage(message: String?) {
                    holder.subtitleView.run {
                        setVisible()
                        text = message
                    }
                }

                override fun showTitle(formattedRunTime: String) {
                    holder.infoView.run {
                        setVisible()
                        text = formattedRunTime
                    }
                }
            })

            if (document.isPodcastEpisode) {
                bindSecondarySubtitle(document)
                if (!isResultOverviewPage) {
                    // onDocumentShared runs only for podcast episodes and only outside the
                    // overview page.
                    onDocumentShared(document)
                }
            }
        }

        holder.overflowHelper.run {
            // For podcast series, showDocumentCount reports through this callback, which makes the
            // info label visible and overwrites its text.
            view = object : MessageCallback {
                override fun onMessage(formattedTotalEpisodes: String) {
                    holder.infoView.run {
                        setVisible()
                        text = formattedTotalEpisodes
                    }
                }
            }

            if (document.isPodcastSeries) {
                showDocumentCount(document)
            }
        }

        holder.actionsHelper.run {
            if (isResultOverviewPage) {
                hide()
            } else {
                bind(document)

                // isVisible is read after bind, so the info label gets the with-menu margins only
                // when binding left the actions helper shown.
                if (isVisible) {
                    (holder.infoView.layoutParams as ConstraintLayout.LayoutParams).run {
                        setMargins(
                                holder.rootView.context.resources.getDimensionPixelOffset(R.dimen.search_result_v2_details_labels_margin_start),
                                holder.rootView.context.resources.getDimensionPixelOffset(R.dimen.search_result_v2_details_labels_margin_top_with_menu),
                                0, 0)
                        holder.infoView.layoutParams = this
                    }
                }
            }
        }

        holder.restrictionsPresenter.showRestrictions(document)

        holder.uploadedByView.run {
            // UGC documents show the first author or publisher as the uploader; any other document
            // hides this view.
            if (document.isUgc) {
                setVisible()
                setUsername(document.firstAuthorOrPublisherName)
            } else {
                hide()
            }
        }
    }
}
