package app.data

import app.model.Brand
import com.solvirel.domain.entities.NavigationDestinations
import kotlinx.coroutines.flow.Flow

interface NavigationController {
    /**
     * Returns the Flow directly without suspending, unlike navigateTo.
     */
    fun observeDestination(): Flow<NavigationDestinations>

    /**
     * Without a crosslink source the destination is navigated with a null source.
     */
    suspend fun navigateTo(navigationDestinations: NavigationDestinations, crosslinkSource: Brand? = null): Boolean
}
