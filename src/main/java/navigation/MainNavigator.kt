package navigation

import androidx.fragment.app.FragmentActivity
import app.data.GuardRegistry
import app.data.NavigationGuard
import app.navigation.core.DestinationHandler
import app.util2.NavigationGraph
import com.solvirel.domain.entities.NavigationDestinations
import com.solvirel.navigationia.transformer.IntentNavDestination
import kotlin.reflect.KClass
import ui.navigation.NavDestinationMapper

/**
 * Opens navigation destinations in the activity in front. While an activity is registered this
 * navigator is a guard of the router: it accepts every destination that the mapper turns into a
 * screen destination and hands it to the handler of the activity's graph when the graph lists its
 * type, or else to the launcher (LegacyMainMenuLauncher), which opens any destination the way its
 * launch type says.
 */
class MainNavigator(
    private val guards: GuardRegistry,
    private val mapper: NavDestinationMapper,
    private val launcher: DestinationHandler,
) : FeatureRegistry, NavigationGuard {

    private var graph: NavigationGraph? = null
    private var activity: FragmentActivity? = null

    override fun register(graph: NavigationGraph?, activity: FragmentActivity) {
        this.graph = graph
        this.activity = activity
        guards.addGuard(this)
    }

    override fun unregister() {
        guards.removeGuard(this)
        graph = null
        activity = null
    }

    override fun canNavigate(navigationDestinations: NavigationDestinations): Boolean =
        activity != null && mapper.toIntentDestination(navigationDestinations) != null

    private fun graphFor(destination: NavigationDestinations): NavigationGraph? =
        graph?.takeIf { candidate ->
            candidate.destinationTypes().any { type ->
                @Suppress("UNCHECKED_CAST")
                (type as? KClass<out IntentNavDestination>)?.let { mapper.mapType(it) } == destination::class
            }
        }

    /** Blocked while no activity is in front, or it has saved its state or is destroyed. */
    override fun isBlocked(): Boolean {
        val current = activity ?: return true
        return current.isDestroyed || current.supportFragmentManager.isStateSaved
    }

    /** Goes back one step in the front activity's fragment history; false when it has none. */
    override fun hasPendingNavigation(): Boolean {
        val fragments = activity?.supportFragmentManager ?: return false
        if (fragments.backStackEntryCount == 0) return false
        fragments.popBackStack()
        return true
    }

    /** Goes up out of the front activity, handing the result code, when there is one, to its caller. */
    override fun isTabAllowed(num: Int?): Boolean {
        val current = activity ?: return false
        num?.let { current.setResult(it) }
        current.finish()
        return true
    }

    override suspend fun navigateWithGuard(navigationDestinations: NavigationDestinations): Boolean {
        val current = activity ?: return false
        val destination = mapper.toIntentDestination(navigationDestinations) ?: return false
        val handler = graphFor(navigationDestinations)?.handler() as? DestinationHandler ?: launcher
        return handler.handle(destination, current)
    }
}
