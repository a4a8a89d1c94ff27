/*
 * Menu item that shows the autoplay setting and flips it when selected. Construction injects both
 * use cases from the service locator. bind starts collecting the setting flow in the activity's
 * lifecycle scope, and each value goes through AutoplayCollector into autoplayDisabled and redraws
 * the view. performSelected writes the inverted flag and logs an analytics event without touching
 * the view, so the title and icon change only when the collected flow emits again.
 */
package app.documentactions

import android.os.Bundle
import androidx.lifecycle.lifecycleScope
import app.di3.ServiceLocator
import app.navigation2.AutoplaySetting as GetAutoplaySettingUseCase
import app.navigation2.SetAutoplaySettingUseCase
import app.reader.theme.ReaderColors
import app.resid.DrawableIds
import app.resources.AppResourceIds
import app.menu.contract.MenuItem2
import app.menu.contract.ToggleView
import com.solvirel.app.SolvirelApp
import com.solvirel.app.scranalytics.AnalyticsParams
import com.solvirel.app.scranalytics.Scranalytics
import kotlinx.coroutines.launch

class AutoplayToggle(private val visible: Boolean) : MenuItem2 {
    private val offIcon: Int = DrawableIds.autoplayOffIcon
    private val offTextId: Int = AppResourceIds.autoplayOffText
    private val onIcon: Int = DrawableIds.autoplayOnIcon
    private val onTextId: Int = AppResourceIds.autoplayOnText
    override lateinit var view: ToggleView
    private var savedState: Bundle? = null
    private var theme: ReaderColors? = null

    override fun setTheme(theme: ReaderColors?) {
        this.theme = theme
    }
    private var attached: Boolean = false
    lateinit var getAutoplaySettingUseCase: GetAutoplaySettingUseCase
    lateinit var setAutoplaySettingUseCase: SetAutoplaySettingUseCase
    /**
     * Written only by AutoplayCollector. It picks the text and icon, and it is inverted on
     * selection.
     */
    internal var autoplayDisabled: Boolean = false

    override fun setSavedState(bundle: Bundle?) {
        this.savedState = bundle
    }

    override fun onStart() {
        super.onStart()
    }

    /**
     * Nothing happens when the view has no activity. Example: with autoplayDisabled false, true is
     * written and logged as is_enabled "true".
     */
    override fun performSelected() {
        val activity = this.view.getActivity()
        var coroutineScope = activity?.lifecycleScope
        if (coroutineScope != null) {
            coroutineScope.launch {
                val new = !autoplayDisabled
                setAutoplaySettingUseCase.launch(new)
                Scranalytics.logEvent2("AUTOPLAY_TOGGLED", AnalyticsParams.createParams("source", "player", "is_enabled", new.toString()))
            }
        }
    }

    override fun onStop() {
        super.onStop()
    }

    fun isExpanded(): Boolean {
        return this.attached
    }

    /**
     * theme is passed on unchanged and stays null if setTheme was never called.
     */
    internal fun updateView(toggleView: ToggleView) {
        val form = SolvirelApp.getInstance().getString(if (autoplayDisabled) onTextId else offTextId)
        toggleView.setTitle(form)
        toggleView.setIconRes(if (autoplayDisabled) onIcon else offIcon)
        toggleView.setTheme(theme)
    }

    override fun isVisible(): Boolean {
        return visible
    }

    /**
     * The collector gets toggleView directly, so collection does not depend on the view field
     * assigned after the launch. i and i2 are unused.
     */
    override fun bind(toggleView: ToggleView, i: Int, i2: Int) {
        val activity = toggleView.getActivity()
        var coroutineScope = activity?.lifecycleScope
        if (coroutineScope != null) {
            coroutineScope.launch {
                val flow = getAutoplaySettingUseCase.launch(Unit)
                val flowCollector = AutoplayCollector(this@AutoplayToggle, toggleView)
                flow.collect(flowCollector)
            }
        }
        this.view = toggleView
    }

    init {
        // Fills the lateinit use cases, which bind and performSelected read without checks.
        ServiceLocator.get().inject(this)
    }
}
