/*
 * Shows an empty-state message in a library list row for the selected library filter. bind picks a
 * title, button text, image and description for the filter, then switches the ContentStateView to
 * its EMPTY state. When "available soon" is requested, that prompt replaces the filter's title,
 * image and button, and the description is hidden. Otherwise the description is drawn with an
 * icon. A button tap goes one of three ways: to the listener from setListener for books,
 * documents, audiobooks and podcasts, to the home tab for all content, or to the available-soon
 * screen. Connectivity is read only when bind runs, so the button shows whether the app was online
 * at the last bind.
 */
package discover.libraryempty

import android.app.Activity
import android.view.View
import androidx.fragment.app.Fragment
import androidx.fragment.app.findFragment
import com.solvirel.api.models.Document
import com.solvirel.app.SolvirelApp
import com.solvirel.app.globalnav.GlobalNavViewModel
import com.solvirel.app.library.AvailableSoonActivity
import com.solvirel.app.scranalytics.Scranalytics
import com.solvirel.app.ui.GlobalNavActivity
import component.ContentStateView
import app.library.filter.LibraryFilter
import app.injection2.Log
import app.discover.modules2.FilterViewHolder
import app.resid.ColorRes
import app.resid.DimenRes
import app.resid.DrawableIds
import app.resources.AppResourceIds
import app.resources.DrawableRes
import app.resources.ResourceIds
import app.util3.NetworkUtils
import app.util3.UiUtils

class LibraryEmptyStateViewHolder(itemView: View) : FilterViewHolder(itemView) {
    interface Listener {
        fun onActionClick(filter: LibraryFilter)
    }

    /**
     * Read when the button is tapped, not when bind runs, so a listener set after bind still gets
     * the click. If none is set, the tap does nothing.
     */
    private var listener: Listener? = null

    /**
     * Resolved once per holder and passed to UiUtils.createIconText as the spacing used with the
     * description icon.
     */
    private val itemSpacing: Int = itemView.resources.getDimensionPixelSize(DimenRes.itemSpacing)
    private val stateView: ContentStateView = itemView.findViewById(ResourceIds.contentStateView)

    fun setListener(listener: Listener?) {
        this.listener = listener
    }

    /**
     * Every branch sets the title, image and button state again, and the code after the when sets
     * the description visibility both ways, so nothing from an earlier bind of this holder carries
     * over. throttledDocs is used only when isShowingAvailableSoon is true.
     */
    fun bind(
        filter: LibraryFilter,
        isShowingAvailableSoon: Boolean,
        throttledDocs: List<Document>,
    ) {
        val app = SolvirelApp.getInstance()

        // These defaults hold unless a branch replaces them. Only DOWNLOADED changes the icon, so
        // every other filter keeps the default icon.
        var descriptionText = AppResourceIds.defaultDescription
        var iconDrawableRes = DrawableIds.defaultIcon

        when (filter) {
            LibraryFilter.BOOKS -> {
                val title = app.getString(
                    AppResourceIds.emptyTitleFormat,
                    app.getString(AppResourceIds.booksName)
                )
                val buttonText = app.getString(
                    AppResourceIds.emptyDescriptionFormat,
                    app.getString(AppResourceIds.booksAction)
                )
                showEmptyState(title, buttonText, filter)
                descriptionText = AppResourceIds.booksDescription
            }

            LibraryFilter.DOCUMENTS -> {
                val title = app.getString(
                    AppResourceIds.emptyTitleFormat,
                    app.getString(AppResourceIds.documentsName)
                )
                val buttonText = app.getString(
                    AppResourceIds.emptyDescriptionFormat,
                    app.getString(AppResourceIds.documentsAction)
                )
                showEmptyState(title, buttonText, filter)
                descriptionText = AppResourceIds.documentsDescription
            }

            LibraryFilter.AUDIOBOOKS -> {
                // Audiobooks and podcasts use the listen title format instead of emptyTitleFormat.
                // Their button text still uses the shared description format.
                val title = app.getString(
                    AppResourceIds.emptyListenTitleFormat,
                    app.getString(AppResourceIds.audiobooksName)
                )
                val buttonText = app.getString(
                    AppResourceIds.emptyDescriptionFormat,
                    app.getString(AppResourceIds.audiobooksAction)
                )
                showEmptyState(title, buttonText, filter)
                descriptionText = AppResourceIds.audiobooksDescription
            }

            LibraryFilter.PODCASTS -> {
                val title = app.getString(
                    AppResourceIds.emptyListenTitleFormat,
                    app.getString(AppResourceIds.podcastsName)
                )
                val buttonText = app.getString(
                    AppResourceIds.emptyDescriptionFormat,
                    app.getString(AppResourceIds.podcastsAction)
                )
                showEmptyState(title, buttonText, filter)
                descriptionText = AppResourceIds.podcastsDescription
            }

            LibraryFilter.ALL_CONTENT_TYPES -> {
                stateView.setEmptyTitle(app.getString(AppResourceIds.allContentTitle))
                stateView.emptyImage = DrawableRes.emptyState
                // The button text and click action are only set while the app is online. Offline,
                // the text is cleared, which hides the button.
                if (NetworkUtils.isAppOnline()) {
                    val buttonText = app.getString(
                        AppResourceIds.allContentButtonFormat,
                        app.getString(AppResourceIds.allContentName)
                    )
                    stateView.emptyButtonText = buttonText
                    stateView.setOnButtonClickListener {
                        openHome(it)
                    }
                } else {
                    stateView.emptyButtonText = null
                }
                descriptionText = AppResourceIds.defaultDescription
            }

            LibraryFilter.DOWNLOADED -> {
                stateView.setEmptyTitle(app.getString(AppResourceIds.downloadedTitle))
                // Downloaded never shows a button, whether the app is online or not. Clearing the
                // text hides any button set by an earlier bind.
                stateView.emptyButtonText = null
                stateView.emptyImage = DrawableRes.emptyDownloads
                descriptionText = AppResourceIds.downloadedDescription
                iconDrawableRes = DrawableIds.downloadedIcon
            }

            else -> Log.fatalWithTag(
                "LibraryEmptyStateViewHolder",
                "Unhandled filter type: $filter"
            )
        }
        // Runs after the per-filter content is set. The available-soon block below may then
        // overwrite that content while the view is already EMPTY.
        stateView.setState(ContentStateView.ViewState.EMPTY)

        // this is the section for handling all the "availableSoon" scenarios
        if (isShowingAvailableSoon) {
            stateView.setEmptyTitle(app.getString(AppResourceIds.availableSoonTitle))
            stateView.emptyButtonText = app.getString(AppResourceIds.availableSoonButton)
            stateView.descriptionTextView.visibility = View.GONE
            stateView.emptyImage = DrawableRes.emptyState
            // Replaces whichever click listener the filter branch installed, so a tap never
            // reaches the listener or the home tab.
            stateView.setOnButtonClickListener {
                openAvailableSoon(throttledDocs, it)
            }
        } else {
            // Uses the description resource and icon chosen in the when above, tinted with the
            // description color and spaced by itemSpacing.
            stateView.descriptionTextView.text = UiUtils.createIconText(
                itemSpacing, ColorRes.descriptionColor, descriptionText,
                iconDrawableRes
            )
            // Has to be set again here because an earlier bind with available-soon may have left
            // the view GONE.
            stateView.descriptionTextView.visibility = View.VISIBLE
        }

    }

    private fun showEmptyState(title: String, buttonText: String, filter: LibraryFilter) {
        stateView.setEmptyTitle(title)
        stateView.emptyImage = DrawableRes.emptyState
        // Offline, the button text is cleared, which hides the button.
        if (NetworkUtils.isAppOnline()) {
            stateView.emptyButtonText = buttonText
            stateView.setOnButtonClickListener {
                onEmptyButtonClicked(filter)
            }
        } else {
            stateView.emptyButtonText = null
        }
    }

    /**
     * The safe call means a tap with no listener set is ignored.
     */
    private fun onEmptyButtonClicked(filter: LibraryFilter) {
        listener?.onActionClick(filter)
    }

    companion object {
        /**
         * Requires the view's context to be an Activity. Otherwise the cast throws when the button
         * is tapped.
         */
        private fun openHome(view: View) {
            GlobalNavActivity.goToMainMenuTab(
                view.context as Activity,
                GlobalNavViewModel.MenuTab.HOME,
                null
            )
        }

        /**
         * findFragment needs the view to sit inside a Fragment's view hierarchy. Only the
         * documents' server ids are passed on, in list order. The analytics event is logged after
         * the activity start call returns.
         */
        private fun openAvailableSoon(docs: List<Document>, view: View) {
            AvailableSoonActivity.start(
                view.findFragment<Fragment>(),
                docs.map { it.serverId }
            )
            Scranalytics.logEvent2("LIBRARY_AVAILABLE_SOON_TAPPED")
        }
    }
}
