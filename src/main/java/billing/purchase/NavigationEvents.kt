/*
 * Defines a Launcher whose input names a HOME or ACCOUNT source and whose result is either Back or
 * Close.
 */
package billing.purchase

import app.base.Launcher

interface NavigationEvents : Launcher<NavigationEvents.NavigationInput, NavigationEvents.NavigationTarget> {
    data class NavigationInput(
        val source: NavigationDestination
    )

    sealed class NavigationTarget {
        object Back : NavigationTarget()
        object Close : NavigationTarget()
    }

    enum class NavigationDestination {
        HOME,
        ACCOUNT
    }
}
