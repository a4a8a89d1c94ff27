/*
 * Supplies the menu row that opens a document's about menu. bind reads the document from the saved
 * bundle to choose between the episode and general title, then fills the row's title, icon and
 * theme. On selection it logs a tap and, when the bundle holds a document, posts an OpenMenuEvent
 * on the default EventBus carrying that document and the open and close flags.
 */
package app.documentactions

import app.analytics.SolvirelAnalytics as Analytics
import app.analytics.SolvirelAnalytics.OmniMenuAnalytics.OmniMenuItem as OmniMenuAction
import android.os.Bundle
import app.extensions.getDocumentFromBundle
import com.solvirel.app.SolvirelApp
import document.model.Document2
import menu.BundleEvent
import app.menu.contract.MenuItem2
import app.menu.contract.ToggleView
import app.resid.DrawableIds
import app.resources.AppResourceIds
import app.reader.theme.ReaderColors
import org.greenrobot.eventbus.EventBus

/**
 * The bundle may come from the constructor or later from setSavedState; the latest one is read
 * again on every bind and selection.
 */
class DocumentAboutPresenter @JvmOverloads constructor(bundle: Bundle? = null) : MenuItem2 {
    private var theme: ReaderColors? = null

    override lateinit var view: ToggleView

    private var bundle: Bundle? = bundle

    override fun isCancelable() = true

    private val icon = DrawableIds.aboutIcon

    override fun setSavedState(bundle: Bundle?) {
        this.bundle = bundle
    }

    fun getBundle(): Bundle? {
        return bundle
    }

    fun getTheme(): ReaderColors? {
        return theme
    }

    override fun setTheme(theme: ReaderColors?) {
        this.theme = theme
    }

    override fun bind(view: ToggleView, index: Int, maxDepth: Int) {
        this.view = view
        val document = bundle?.getDocumentFromBundle()
        // Only an explicit true picks the episode title; a null bundle, a missing document or a
        // false flag all fall back to the general about title.
        val stringId = if (document?.isPodcastEpisode == true) {
            AppResourceIds.aboutEpisodeTitle
        } else {
            AppResourceIds.aboutTitle
        }
        val title = SolvirelApp.getInstance().getString(stringId)
        this.view.setTitle(title)
        this.view.setIconRes(icon)
        this.view.setTheme(theme)
    }

    override fun performSelected() {
        Analytics.OmniMenuAnalytics.logOmniMenuTapped(OmniMenuAction.related_books)
        // The tap is logged before this check, so it is recorded even when no document is found
        // and nothing is posted.
        val document = bundle?.getDocumentFromBundle() ?: return
        openAboutMenu(document)
    }

    // Posts an event asking the menu host to close this menu and open the about menu for the document.
    private fun openAboutMenu(document: Document2) {
        val bundle = Bundle().apply {
            putBoolean("OPEN_ABOUT", true)
            putBoolean("CLOSE_MENU_BOOLEAN", true)
            putParcelable("SOLVIREL_DOCUMENT_PARCEL", document)
        }
        EventBus.getDefault().post(OpenMenuEvent(bundle))
    }

    class OpenMenuEvent(private val bundle: Bundle) : BundleEvent {
        override fun getBundle() = bundle
    }

    companion object
}
