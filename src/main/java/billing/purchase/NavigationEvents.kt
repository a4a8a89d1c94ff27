package billing.purchase

import app.base.Launcher

interface NavigationEvents : Launcher {
    data class In(
        val source: NavigationDestination
    )

    /**
     * Back and Close are singleton objects, so matching uses `is` or equality.
     */
    sealed class NavigationTarget {
        object Back : NavigationTarget()
        object Close : NavigationTarget()
    }

    enum class NavigationDestination {
        HOME,
        ACCOUNT
    }
}
