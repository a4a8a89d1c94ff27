/*
 * Shows a fixed menu entry that starts book navigation with no arguments when picked. Construction
 * injects resources and the navigation use case through the service locator. bind only sets a
 * static icon, title and theme, so nothing in this presenter depends on the state of the document.
 */
package app.reader.menu2

import android.content.res.Resources
import android.os.Bundle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.di3.ServiceLocator
import app.reader.events.BookNavigation
import app.menu.contract.MenuItem2
import app.menu.contract.ToggleView
import app.reader.theme.ReaderColors
import app.resid.DrawableIds
import app.resources.AppResourceIds
import javax.inject.Inject
import kotlinx.coroutines.launch

class NavigateTocPresenter(private var savedState: Bundle? = null): ViewModel(), MenuItem2 {
    companion object {}

    private var _langColor: ReaderColors? = null
    val theme: ReaderColors?
        get() = _langColor

    override fun setTheme(theme: ReaderColors?) {
        _langColor = theme
    }

    override fun setSavedState(arguments: Bundle?) {
        savedState = arguments
    }

    override lateinit var view: ToggleView

    /**
     * Fixed at true and never reassigned, so isEnabled always reports the entry as enabled.
     */
    private val _langIsEnabled: Boolean = true
    val isEnabled: Boolean
        get() = _langIsEnabled

    @Inject
    lateinit var resources: Resources
    @Inject
    lateinit var telleVoTOC: BookNavigation

    init {
        // Must run before bind or performSelected, because both use injected lateinit fields that
        // would throw if they were still unset.
        ServiceLocator.get().inject(this)
    }

    override fun onStart() {
        super<MenuItem2>.onStart()
    }

    override fun isVisible(): Boolean {
        return super<MenuItem2>.isVisible()
    }

    override fun performSelected() {
        viewModelScope.launch {
            // Launched in viewModelScope, so it is cancelled if the ViewModel is cleared before
            // navigation starts.
            telleVoTOC.launch(Unit)
        }
    }

    override fun onStop() {
        super<MenuItem2>.onStop()
    }

    override fun bind(view: ToggleView, scopeID: Int, flag: Int) {
        // scopeID and flag are ignored, so every bind sets up the view the same way.
        view.getPresenter().hide()
        view.setIconRes(DrawableIds.u1)
        view.setTitle(resources.getString(AppResourceIds.we))
        // Theme is whatever setTheme last stored, or null if it was never called.
        view.setTheme(theme)
    }
}
