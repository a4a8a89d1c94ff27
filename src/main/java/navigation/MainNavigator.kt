package navigation

import androidx.fragment.app.FragmentActivity
import app.data.GuardRegistry
import app.data.NavigationGuard
import app.navigation.core.DestinationHandler
import app.util2.NavigationGraph
import com.solvirel.domain.entities.NavigationDestinations
import com.solvirel.navigationia.transformer.IntentNavDestination
import kotlin.reflect.KClass
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.flow.first
import ui.navigation.NavDestinationMapper

/**
 * Opens navigation destinations in the activity in front. This navigator is a guard of the router
 * from its start: it accepts every destination that the mapper turns into a screen destination and
 * hands it to the handler of the activity's graph when the graph lists its type, or else to the
 * launcher (LegacyMainMenuLauncher), which opens any destination the way its launch type says. A
 * navigation made while no activity is registered (the splash navigates Home in onCreate, and
 * activities register on resume) waits for the next one.
 */
class MainNavigator(
    private val guards: GuardRegistry,
    private val mapper: NavDestinationMapper,
    private val launcher: DestinationHandler,
) : FeatureRegistry, NavigationGuard {

    private var graph: NavigationGraph? = null
    private val front = MutableStateFlow<FragmentActivity?>(null)
    private val activity: FragmentActivity? get() = front.value

    init {
        guards.addGuard(this)
    }

    override fun register(graph: NavigationGraph?, activity: FragmentActivity) {
        this.graph = graph
        front.value = activity
    }

    override fun unregister() {
        graph = null
        front.value = null
    }

    override fun canNavigate(navigationDestinations: NavigationDestinations): Boolean =
        mapper.toIntentDestination(navigationDestinations) != null

    private fun graphFor(destination: NavigationDestinations): NavigationGraph? =
        graph?.takeIf { candidate ->
            candidate.destinationTypes().any { type ->
                @Suppress("UNCHECKED_CAST")
                (type as? KClass<out IntentNavDestination>)?.let { mapper.mapType(it) } == destination::class
            }
        }

    /** Blocked while the activity in front has saved its state or is destroyed. */
    override fun isBlocked(): Boolean {
        val current = activity ?: return false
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
        val destination = mapper.toIntentDestination(navigationDestinations) ?: return false
        val current = front.filterNotNull().first()
        val handler = graphFor(navigationDestinations)?.handler() as? DestinationHandler ?: launcher
        return handler.handle(destination, current)
    }
}
