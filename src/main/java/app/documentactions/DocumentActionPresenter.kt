/*
 * Supplies the menu row that opens the jump-length dialog, themed with the colors set through
 * setTheme.
 */
package app.documentactions

import android.os.Bundle
import com.solvirel.app.SolvirelApp
import app.di3.ServiceLocator
import app.menu.contract.MenuItem2
import app.menu.contract.ToggleView
import app.audioplayer2.ArmadilloJumpLengthDialog
import app.resid.DrawableIds
import app.resources.AppResourceIds
import app.reader.theme.ReaderColors

class DocumentActionPresenter : MenuItem2 {
    private var theme: ReaderColors? = null

    override lateinit var view: ToggleView

    private var bundle: Bundle? = null

    override fun isCancelable() = false

    override fun setSavedState(bundle: Bundle?) {
        this.bundle = bundle
    }

    fun getTheme(): ReaderColors? {
        return theme
    }

    override fun setTheme(theme: ReaderColors?) {
        this.theme = theme
    }

    override fun bind(view: ToggleView, index: Int, maxDepth: Int) {
        // Injection happens on each bind, not at construction, so anything it fills is only
        // available after the first bind.
        ServiceLocator.get().injectDocumentActionPresenter(this)

        val title = SolvirelApp.getInstance().getString(AppResourceIds.jumpLengthTitle)
        view.setTitle(title)
        view.setIconRes(DrawableIds.jumpLengthIcon)
        view.setTheme(theme)
        // The view is stored last; performSelected reads it, so calling that before bind throws
        // for the uninitialized lateinit property.
        this.view = view
    }

    override fun performSelected() {
        val activity = view.getActivity()
        // Without an attached activity, the selection does nothing.
        if (activity != null) {
            ArmadilloJumpLengthDialog.show(activity, theme)
        }
    }

    companion object
}
