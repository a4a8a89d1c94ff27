/*
 * Turns a requested destination into an action by a registered NavigationGuard and publishes each
 * accepted destination. navigateTo runs on the injected dispatcher. A brand-dependent destination
 * that the given brand can't reach is swapped for a cross-link error dialog. The chosen guard is
 * then asked to perform or allow the move, and only on success is the destination stored in a
 * StateFlow. Guards come and go through addGuard and removeGuard. Observers read the stored
 * destination through a filter that hides non-navigable ones.
 */
package app.factories2

import app.data.GuardRegistry
import app.data.NavigationController
import app.data.NavigationGuard
import app.logging.Logger
import app.model.Brand
import com.solvirel.domain.entities.Dependency
import com.solvirel.domain.entities.NavigationDestinations
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.withContext

class NavigationRouter(
    val logger: Logger,
    private val dispatcher: CoroutineContext,
) : NavigationController, GuardRegistry {

    private val handlers = NavigationHandlerSet()

    /**
     * Starts at Home, so a new observer gets Home first if Home is navigable. Because this is a
     * StateFlow, assigning a value equal to the current one emits nothing.
     */
    private val current = MutableStateFlow<NavigationDestinations>(NavigationDestinations.Home())

    private val flow: Flow<NavigationDestinations> =
        FilteredNavigationFlow(current)

    override suspend fun navigateTo(destinations: NavigationDestinations, brand: Brand?): Boolean =
        withContext(dispatcher) {
            // Step 1: Resolve destination based on brand dependencies
            val resolvedDestination = when (val dep = destinations.dependency) {
                is Dependency.None -> destinations

                is Dependency.BrandDependent -> if (brand in dep.dependencies) {
                    destinations
                } else {
                    logger.warn(TAG, "Multi app destination $destinations not resolved.")
                    // The dialog destination wraps the unresolved one and then goes through the
                    // same handler lookup as any other destination.
                    NavigationDestinations.NavigationErrorCrossLinkDialog(
                        remoteDestination = destinations,
                    )
                }
            }

            // Step 2: Find a handler for the destination
            val handler = handlers.findHandler(resolvedDestination)
            if (handler == null) {
                // Returns false and leaves the current destination unchanged. This also happens
                // when no guard is registered or the matching guard has been removed.
                logger.warn(TAG, "Navigating mapping missing for $resolvedDestination. Did you fill in all of the transformers?")
                return@withContext false
            }

            // Step 3: Check if the handler can navigate
            if (handler.isBlocked()) {
                logger.info(TAG, "Cannot navigate to $resolvedDestination after activity has saved instance or destroyed.")
                return@withContext false
            }

            // Step 4: Determine if navigation is allowed
            val allowedToNavigate = when {
                // Back-navigation destinations are decided by the guard's pending-navigation check
                // or tab check instead of navigateWithGuard. A false result also skips the state
                // update below.
                resolvedDestination is NavigationDestinations.ReturnBackInHistory -> handler.hasPendingNavigation()
                resolvedDestination is NavigationDestinations.ReturnBackUpSiteMap -> handler.isTabAllowed(resolvedDestination.resultCode)
                else -> handler.navigateWithGuard(resolvedDestination)
            }

            // Step 5: Emit state change if navigation is allowed
            if (allowedToNavigate) {
                current.value = resolvedDestination
            }

            allowedToNavigate
        }

    override fun addGuard(navHandler: NavigationGuard) {
        handlers.addHandler(navHandler)
    }

    override fun removeGuard(navHandler: NavigationGuard) {
        handlers.removeHandler(navHandler)
    }

    override fun observeDestination(): Flow<NavigationDestinations> = flow

    class NavigationHandlerSet {
        /**
         * mutableSetOf keeps insertion order, so findLast picks the most recently added guard that
         * matches. Adding a guard that is already present does not move it, and equal guards are
         * stored only once.
         */
        private val handlers: MutableSet<NavigationGuard> = mutableSetOf()

        fun addHandler(handler: NavigationGuard) = handlers.add(handler)
        fun removeHandler(handler: NavigationGuard) = handlers.remove(handler)

        fun findHandler(destinations: NavigationDestinations): NavigationGuard? {
            return handlers.findLast { it.canNavigate(destinations) }
        }
    }

    // Passes on only the destinations that are navigable
    class FilteredNavigationFlow(
        private val source: Flow<NavigationDestinations>,
    ) : Flow<NavigationDestinations> {
        /**
         * Each collect subscribes afresh to the source, so every collector gets the current
         * StateFlow value, if it is navigable, and then later changes.
         */
        override suspend fun collect(collector: FlowCollector<NavigationDestinations>) {
            val filteredCollector = object : FlowCollector<NavigationDestinations> {
                override suspend fun emit(value: NavigationDestinations) {
                    if (value.isNavigable()) {
                        collector.emit(value)
                    }
                }
            }
            source.collect(filteredCollector)
        }
    }

    companion object {
        private const val TAG = "NavigationRouter"
    }
}
