/*
 * A Launcher that takes no input and yields two flows, the current navigation tab and the
 * subscription status, both emitting nullable values.
 */
package navigation2

import app.base.Launcher
import app.model.TabDestination
import kotlinx.coroutines.flow.Flow

interface NavigationState : Launcher<Unit, NavigationState.NavigationOutput> {
    public data class NavigationOutput(
        public val currentNavTabFlow: Flow<TabDestination?>,
        public val isSubscribedFlow: Flow<Boolean?>,
    ) {
        override fun toString(): String =
            "Out(currentNavTabFlow=$currentNavTabFlow, isSubscribedFlow=$isSubscribedFlow)"
    }
}
