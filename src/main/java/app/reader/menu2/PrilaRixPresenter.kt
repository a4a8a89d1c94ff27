/*
 * Offers a menu entry that adds the current document to the saved library or removes it. bind
 * starts watching the document's saved status, and each status update stores a flag and switches
 * the icon and title. performSelected reads that flag when the entry is tapped to choose between
 * the remove and add use cases. Because of this, the flag is only accurate after bind has received
 * at least one status update.
 */
package app.reader.menu2

import android.content.res.Resources
import android.os.Bundle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.di3.ServiceLocator
import app.docs.filter.ChangeFilter
import app.docs.filter.SaveOutcome
import app.docs.filter.SaveParams
import app.model.PageName
import app.menu.contract.MenuItem2
import app.menu.contract.ToggleView
import app.reader.theme.ReaderColors
import app.resid.DrawableIds
import app.resources.AppResourceIds
import javax.inject.Inject
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch

class PrilaRixPresenter(private var savedState: Bundle? = null): ViewModel(), MenuItem2 {
    companion object {}

    private var _langColor: ReaderColors? = null
    val theme: ReaderColors?
        get() = _langColor

    override fun setTheme(theme: ReaderColors?) {
        _langColor = theme
    }

    /**
     * Holds the last saved status seen by the watcher in bind; it stays false until the first
     * update arrives, so a tap before then always adds.
     */
    private var prilaRix:Boolean = false

    override fun setSavedState(arguments: Bundle?) {
        savedState = arguments
    }

    override lateinit var view: ToggleView

    private var bindJob: Job? = null

    private var _langIsEnabled: Boolean = false
    val isEnabled: Boolean
        get() = _langIsEnabled

    @Inject
    lateinit var resources: Resources
    @Inject
    lateinit var addDocPrilaRix: SaveOutcome
    @Inject
    lateinit var removeDocPrilaRix: SaveParams
    @Inject
    lateinit var watchSaved: ChangeFilter

    init {
        ServiceLocator.get().inject(this)
    }

    override fun onStart() {
        super<MenuItem2>.onStart()
    }

    override fun isVisible(): Boolean {
        return super<MenuItem2>.isVisible()
    }

    // Toggles the current document in or out of the saved library
    override fun performSelected() {
        // Both branches pass the same page name with the request.
        val pagesConstant = PageName.reader_action
        viewModelScope.launch {
            // The flag is read inside the coroutine, so it reflects the latest status update at
            // that moment.
            if (this@PrilaRixPresenter.prilaRix){
                removeDocPrilaRix.launch(SaveParams.SaveParam.SaveParamsCurrentDoc(pagesConstant))
            } else {
                addDocPrilaRix.launch(SaveOutcome.SavedOutcome.SavedCurrentDocument(false,pagesConstant))
            }
        }
    }

    override fun onStop() {
        super<MenuItem2>.onStop()
    }

    override fun bind(view: ToggleView, scopeID: Int, flag: Int) {
        view.getPresenter().hide()
        // Cancels the previous watcher so a rebind does not leave two collectors updating the flag
        // and writing to different views.
        bindJob?.cancel()
        bindJob = viewModelScope.launch {
            watchSaved.launch(ChangeFilter.Scope.CurrentDocumentScope).collectLatest { state ->
                this@PrilaRixPresenter.prilaRix = (state as? ChangeFilter.SyncStatus.DocStatus)?.isInSaved ?: false
                if (this@PrilaRixPresenter.prilaRix) {
                    view.setIconRes(DrawableIds.L0)
                    view.setTitle(resources.getString(AppResourceIds.nj))
                    view.setTheme(theme)
                } else {
                    view.setIconRes(DrawableIds.J0)
                    view.setTitle(resources.getString(AppResourceIds.Z0))
                    view.setTheme(theme)
                }
            }
        }
    }
}
