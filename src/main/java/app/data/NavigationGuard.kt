package app.data

import com.solvirel.domain.entities.NavigationDestinations

interface NavigationGuard {
    fun canNavigate(navigationDestinations: NavigationDestinations): Boolean
    fun hasPendingNavigation(): Boolean
    /**
     * This is the only guard member that suspends. The other checks return at once.
     */
    suspend fun navigateWithGuard(navigationDestinations: NavigationDestinations): Boolean
    fun isBlocked(): Boolean
    /**
     * The nullable Int admits null, so implementations receive nullable tab values.
     */
    fun isTabAllowed(num: Int?): Boolean
}
