/*
 * Drives the unlock row of the reader's overflow menu. bind draws the row disabled and then asks
 * DocumentSelection whether to show it. performSelected asks UnlockDocumentContract to unlock the
 * current document with a Reload action. Both run on viewModelScope, so they are cancelled when
 * the ViewModel is cleared.
 */
package app.reader.menu2

import android.content.res.Resources
import android.os.Bundle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.di3.ServiceLocator
import app.document.state.UnlockDocumentContract
import app.menu.contract.MenuItem2
import app.menu.contract.ToggleView
import app.reader.events.DocumentSelection
import app.reader.theme.ReaderColors
import com.solvirel.app.R
import kotlinx.coroutines.launch

/**
 * Menu item that unlocks the open document. The row is enabled only while the unlock menu item
 * case shows it for the current document.
 */
class ExtraMenuPresenter(private var savedState: Bundle? = null) : ViewModel(), MenuItem2 {

    lateinit var documentSelection: DocumentSelection
    lateinit var unlockDocumentContract: UnlockDocumentContract
    lateinit var resources: Resources
    override lateinit var view: ToggleView
    private var theme: ReaderColors? = null

    init {
        // Every lateinit field relies on this injection, and any field left unset throws
        // UninitializedPropertyAccessException on its first read.
        ServiceLocator.get().inject(this)
    }

    override fun setSavedState(bundle: Bundle?) {
        savedState = bundle
    }

    /**
     * The theme is read only in bind, so it must be set before bind to reach the view.
     */
    override fun setTheme(theme: ReaderColors?) {
        this.theme = theme
    }

    override fun bind(view: ToggleView, headerCount: Int, position: Int) {
        this.view = view
        view.getPresenter().hide()
        view.setIconRes(R.drawable.ic_unlock)
        view.setTitle(resources.getString(R.string.overflow_menu_unlock_this_title))
        view.setTheme(theme)
        // The row stays disabled until the check returns, and the coroutine enables the view
        // passed to this call, because the parameter shadows the property.
        view.setEnabled(false)
        viewModelScope.launch {
            val visibility = documentSelection.launch(DocumentSelection.SelectionState.NoSelection)
            view.setEnabled(visibility == DocumentSelection.Visibility.SHOW)
        }
    }

    override fun performSelected() {
        viewModelScope.launch {
            unlockDocumentContract.launch(
                UnlockDocumentContract.State.CurrentDocumentState(
                    UnlockDocumentContract.SourcePage.READER_UNKNOWN, true,
                    listOf(UnlockDocumentContract.UnlockAction.Reload),
                )
            )
        }
    }
}
