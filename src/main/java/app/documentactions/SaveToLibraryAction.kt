/*
 * Menu item that toggles whether the open document is saved to the library, through a
 * DocumentController built by the injected DocumentViewFactory. bind stores the view and enables
 * it only if a document can be read from the arguments, building and refreshing a controller as it
 * checks. It then applies the theme and shows the unsaved label. Later setSavedState calls rebuild
 * the controller and recompute the enabled state. The controller answers through
 * ViewStateListener: onReadyChanged swaps title and icon between save and saved, and
 * onLoadingChanged shows a toast.
 */
package app.documentactions

import android.os.Bundle
import android.view.View
import app.analytics.SolvirelAnalytics as AppAnalytics
import app.reader.theme.ReaderColors
import app.resid.DrawableIds
import app.resources.AppResourceIds
import app.extensions.getDocumentFromBundle
import app.util3.DocUtils
import com.solvirel.app.SolvirelApp
import com.solvirel.app.ui.DocumentController
import com.solvirel.app.ui.DocumentViewFactory
import com.solvirel.app.ui.Toaster
import com.solvirel.app.ui.ViewStateListener
import app.menu.contract.MenuItem2
import app.menu.contract.ToggleView

internal class SaveToLibraryAction(
    private val visible: Boolean,
    private val saveManagerPresenter: DocumentViewFactory
) : MenuItem2, ViewStateListener {

    override lateinit var view: ToggleView
    private val enabled = false
    private var theme: ReaderColors? = null
    private var arguments: Bundle? = null
    /**
     * Stays false until bind has assigned view, so setSavedState never touches the lateinit view
     * before bind.
     */
    private var attachListenerRegistered: Boolean = false

    private val addLabel = SolvirelApp.getInstance().getString(AppResourceIds.save_to_library)
    private val addLabelIcon = DrawableIds.ic_save
    private val removeLabel = SolvirelApp.getInstance().getString(AppResourceIds.saved_to_library)
    private val removeLabelIcon = DrawableIds.ic_saved
    /**
     * These are message resources toasted by onLoadingChanged: addIconResId when isLoading is
     * true, removeIconResId otherwise.
     */
    private val addIconResId = AppResourceIds.save_toggled_on_message
    private val removeIconResId = AppResourceIds.save_toggled_off_message
    private lateinit var savePresenter: DocumentController

    /**
     * True only when the bundle holds SOLVIREL_DOCUMENT_PARCEL, the view has an activity and a
     * document is read from the bundle. As a side effect it builds and refreshes a new
     * savePresenter, and this is the only place savePresenter is assigned.
     */
    private fun isSavedDocumentPresent(): Boolean {
        return if (arguments?.containsKey("SOLVIREL_DOCUMENT_PARCEL") == true &&
            view.getActivity() != null
        ) {
            view.getActivity()?.let {
                getDocumentFromBundle(arguments!!)?.let { doc ->
                    savePresenter = saveManagerPresenter.createDocumentController(
                        DocUtils.toDocument(doc),
                        AppAnalytics.LibraryAnalytics.LibraryItemSource.bookpage_toggle_saved,
                        it,
                        false,
                        this@SaveToLibraryAction
                    )
                    savePresenter.refresh()
                    return true
                }
            }
            false
        } else {
            false
        }
    }

    override fun setSavedState(arguments: Bundle?) {
        this.arguments = arguments

        if (attachListenerRegistered) {
            view.setEnabled(isSavedDocumentPresent())
        }
    }

    override fun performSelected() {
        // The enabled check guards savePresenter, because view is enabled only when
        // isSavedDocumentPresent returned true, which is the call that assigns it.
        if (view.isEnabled()) {
            AppAnalytics.OmniMenuAnalytics
                .logOmniMenuTapped(AppAnalytics.OmniMenuAnalytics.OmniMenuItem.add_to_library)

            savePresenter.setOptions(null)
        }
    }

    fun isEnabled(): Boolean {
        return enabled
    }

    override fun bind(view: ToggleView, actionBarButtonSize: Int, iconSize: Int) {
        this.view = view
        view.setEnabled(isSavedDocumentPresent())

        view.setTheme(theme)

        // The item starts in the unsaved state, and a later onReadyChanged(true) switches it to
        // the saved title and icon.
        onReadyChanged(false)

        // This is set after the first enabled check so that later setSavedState calls may safely
        // use view.
        attachListenerRegistered = true

        // The controller is hidden while the item is attached to a window and shown again once it
        // detaches. The isInitialized checks cover a bind where no document was found.
        view.getItemView().addOnAttachStateChangeListener(object : View.OnAttachStateChangeListener {
            override fun onViewAttachedToWindow(v: View) {
                if (this@SaveToLibraryAction::savePresenter.isInitialized) savePresenter.hide()
            }

            override fun onViewDetachedFromWindow(v: View) {
                if (this@SaveToLibraryAction::savePresenter.isInitialized) savePresenter.show()
            }
        })
    }

    override fun setTheme(theme: ReaderColors?) {
        this.theme = theme
    }

    override fun onLoadingChanged(isLoading: Boolean) {
        Toaster.toastResource(if (isLoading) addIconResId else removeIconResId, 0)
    }

    override fun onReadyChanged(isReady: Boolean) {
        if (isReady) {
            view.setTitle(removeLabel)
            view.setIconRes(removeLabelIcon)
        } else {
            view.setTitle(addLabel)
            view.setIconRes(addLabelIcon)
        }
    }

    companion object
}
