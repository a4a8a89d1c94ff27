/*
 * Describes a request to switch navigation tab: a Launcher whose input names the target
 * TabDestination, whether analytics fire (default true), and optional bundle arguments, with Unit
 * as output.
 */
package navigation2

import app.base.Launcher
import app.model.ExternalDependantObject
import app.model.TabDestination

interface NavigationEvents : Launcher<NavigationEvents.NavigationInput, Unit> {

    public data class NavigationInput(
        public val tab: TabDestination,
        public val triggerAnalytic: Boolean = true,
        public val bundleArguments: ExternalDependantObject? = null,
    ) {
        override fun toString(): String =
            "In(tab=$tab, triggerAnalytic=$triggerAnalytic, bundleArguments=$bundleArguments)"
    }
}
