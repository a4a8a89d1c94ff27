package app.data

import app.model.Brand
import app.model.Referrer
import com.solvirel.domain.entities.NavigationDestinations

interface NavigationHandler {

    /**
     * Suspending navigation call; true when the navigation took place.
     */
    suspend fun navigate(destinations: NavigationDestinations, brand: Brand, referrer: Referrer): Boolean
}
