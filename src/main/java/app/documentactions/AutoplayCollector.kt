/*
 * Flow collector that stores each emitted autoplay value in the toggle's autoplayDisabled field
 * and then redraws the given view from it.
 */
package app.documentactions

import app.menu.contract.ToggleView
import kotlinx.coroutines.flow.FlowCollector

internal class AutoplayCollector(private val action: AutoplayToggle, private val view: ToggleView) :
    FlowCollector<Boolean> {
    override suspend fun emit(autoplay: Boolean) {
        action.autoplayDisabled = autoplay
        action.updateView(view)
    }

}
