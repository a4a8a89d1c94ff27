/*
 * Shows a menu entry that, when picked, starts a reading session for the current document, and
 * whose enabled state follows the document menu's social share toggle. Construction injects the
 * resources and the two use cases through the service locator, so bind and performSelected can use
 * them afterwards. bind sets the icon, title and theme at once, while the enabled state is set
 * later by a coroutine that waits for the document menu request.
 */
package app.reader.menu2

import android.content.res.Resources
import android.os.Bundle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.di3.ServiceLocator
import app.document.state.NavigationController
import app.model.ToggleAction
import app.menu.contract.MenuItem2
import app.menu.contract.ToggleView
import app.reader.theme.ReaderColors
import app.resid.DrawableIds
import app.resources.AppResourceIds
import content.flow.ReadingSession
import javax.inject.Inject
import kotlinx.coroutines.launch

class CaseShareMenuPresenter(private var savedState: Bundle? = null): ViewModel(), MenuItem2 {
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

    /**
     * The interface requires this field, but bind works on the view it is passed, so reading this
     * field before something assigns it throws.
     */
    override lateinit var view: ToggleView

    private var _langIsEnabled: Boolean = false
    val isEnabled: Boolean
        get() = _langIsEnabled

    @Inject
    lateinit var resources: Resources
    @Inject
    lateinit var caseShare: ReadingSession
    @Inject
    lateinit var caseViewMenuOption: NavigationController

    init {
        // Fills every lateinit field marked @Inject when the instance is built; without it the
        // first use of resources or caseShare in bind or performSelected would throw.
        ServiceLocator.get().inject(this)
    }

    override fun onStart() {
        super<MenuItem2>.onStart()
    }

    override fun isVisible(): Boolean {
        return super<MenuItem2>.isVisible()
    }

    override fun performSelected() {
        // Runs in viewModelScope, so the session launch is cancelled if the ViewModel is cleared
        // first, and performSelected returns without waiting for it.
        viewModelScope.launch {
            val state = ReadingSession.SessionState.ForCurrentDoc()
            caseShare.launch(state)
        }
    }

    override fun onStop() {
        super<MenuItem2>.onStop()
    }

    override fun bind(view: ToggleView, scopeID: Int, flag: Int) {
        // Enabled only when the document menu offers an enabled social share toggle
        viewModelScope.launch {
            // Suspends until the document menu is built; the view stays in whatever enabled state
            // it had until this returns.
            val menuOption = caseViewMenuOption.launch(NavigationController.ViewDocumentMenuRequest.Default)
            val socialShareToggle = menuOption.actions
                .filterIsInstance<ToggleAction.SocialShareToggle>()
                .firstOrNull()

            // Only the first social share toggle counts; with no toggle the comparison gives null
            // == true, which is false, so the entry is disabled.
            view.setEnabled(socialShareToggle?.isEnabled == true)
        }

        view.getPresenter().hide()
        view.setIconRes(DrawableIds.S0)
        view.setTitle(resources.getString(AppResourceIds.nl))
        // Passes null if setTheme was never called before bind.
        view.setTheme(theme)
    }
}
