/*
 * Menu item that opens an audio chapter list for the document in its arguments bundle. It injects
 * audioSync in bind rather than at construction, so performSelected depends on bind having run
 * first. On a tap it logs the event, reads the document and takes the current chapter index from
 * the audio player state. It then replaces the fragment container with an AudioChaptersView built
 * from those values. A document without chapter data gets a toast instead.
 */
package app.documentactions

import android.os.Bundle
import app.analytics.SolvirelAnalytics as AppAnalytics
import app.audioplayer2.StateSynchronizer
import app.di3.ServiceLocator
import app.extensions.getDocumentFromBundle
import app.reader.theme.ReaderColors
import app.resid.DrawableIds
import app.resources.AppResourceIds
import app.util3.FragmentNavigator
import app.resources.ResourceIds
import com.solvirel.app.SolvirelApp
import com.solvirel.app.ui.Toaster
import document.model.Document2
import annotation.pages.AnnotationsListFragment
import annotation.pages.AudioChaptersView
import app.menu.contract.MenuItem2
import app.menu.contract.ToggleView

internal class TableOfContentsAction(
    private val visible: Boolean,
    private var arguments: Bundle? = null
) : MenuItem2 {

    override lateinit var view: ToggleView
    private var theme: ReaderColors? = null
    lateinit var audioSync: StateSynchronizer
    private val enabled = true

    override fun setSavedState(arguments: Bundle?) {
        this.arguments = arguments
    }

    override fun isVisible() = visible

    override fun performSelected() {
        AppAnalytics.OmniMenuAnalytics.logOmniMenuTapped(
            AppAnalytics.OmniMenuAnalytics.OmniMenuItem.table_of_contents
        )

        // With no bundle or no readable document, the tap is logged and nothing opens.
        arguments?.let { getDocumentFromBundle(it) }?.also { document ->
            val index = audioSync.currentState
                ?.playbackInfo
                ?.progress
                ?.currentChapterIndex ?: 0
            // Example: a missing state, playbackInfo or progress gives index 0, so the list
            // scrolls to position 0.
            showTableOfContents("omni_menu", document, index)
        }
    }

    private fun showTableOfContents(source: String, document: Document2, selectedPosition: Int?) {
        // Chapters are read from previewImage; when they are null, the unavailable message is
        // toasted instead.
        if (document.previewImage?.chapters != null) {
            val builder = AnnotationsListFragment.ArgumentsBuilder()
            builder.setDocument(document)
            builder.setSource(source)

            // Theme and scroll position are optional and are left unset on the builder when null.
            theme?.let { builder.setTheme(it) }
            selectedPosition?.let { builder.setScrollPosition(it) }

            val tableOfContentsView = AudioChaptersView.create(builder)
            val viewToggle = view

            // With no activity or no fragment manager, nothing is shown and no toast appears.
            viewToggle.getActivity()?.supportFragmentManager?.let {
                FragmentNavigator.replaceFragment(
                    tableOfContentsView,
                    it,
                    ResourceIds.fragment_container,
                    "TableOfContentsAction"
                )
            }
        } else {
            Toaster.toastResource(AppResourceIds.table_of_contents_unavailable, 1)
        }
    }

    fun isEnabled(): Boolean {
        return enabled
    }

    override fun bind(view: ToggleView, actionBarButtonSize: Int, iconSize: Int) {
        // Injecting here means audioSync stays uninitialized until the first bind, and every bind
        // injects again.
        ServiceLocator.get().inject(this)
        this.view = view
        view.setTitle(title)
        view.setIconRes(iconResId)
        view.setTheme(theme)
    }

    override fun setTheme(theme: ReaderColors?) {
        this.theme = theme
    }

    companion object {}

    private val title = SolvirelApp.getInstance().resources.getString(AppResourceIds.table_of_contents)
    private val iconResId = DrawableIds.ic_table_of_contents
}
