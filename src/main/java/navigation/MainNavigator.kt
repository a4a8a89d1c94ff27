package navigation

import android.content.Intent
import android.os.Bundle
import androidx.fragment.app.FragmentActivity
import app.data.GuardRegistry
import app.data.NavigationGuard
import app.injection.application.AccountFlowNavHandler
import app.navigation.destinations.FallbackDrawerNavConfig
import app.navigation.destinations.FallbackIssueNavConfig
import app.navigation.destinations.HomeNavConfig
import app.navigation.core.DestinationHandler
import app.util2.NavigationGraph
import com.solvirel.app.util.SingleFragmentActivity
import com.solvirel.domain.entities.NavigationDestinations
import com.solvirel.navigationia.transformer.IntentNavDestination
import com.solvirel.navigationia.transformer.NavigationAction
import kotlin.reflect.KClass
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import ui.navigation.NavDestinationMapper

/**
 * Opens navigation destinations in the activity in front. While an activity is registered this
 * navigator is a guard of the router: it accepts the destinations whose screen types the
 * activity's graph lists, or one of the fallback graphs (home, quick view, report issue) that
 * work from any activity, turns each into its screen destination and hands that to the handler
 * of the first graph that lists it. A destination that only starts an activity (the EPUB reader,
 * a fragment in its own SingleFragmentActivity) needs no container, and no graph lists one: the
 * activity in front starts it.
 */
class MainNavigator(
    private val guards: GuardRegistry,
    private val mapper: NavDestinationMapper,
) : FeatureRegistry, NavigationGuard {

    private var graph: NavigationGraph? = null
    private var activity: FragmentActivity? = null
    private val fallbacks: List<NavigationGraph> =
        listOf(HomeNavConfig(AccountFlowNavHandler()), FallbackDrawerNavConfig(), FallbackIssueNavConfig())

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
        activity != null && (graphFor(navigationDestinations) != null || startsActivity(mapper.toIntentDestination(navigationDestinations)))

    private fun startsActivity(destination: IntentNavDestination?): Boolean =
        destination?.launchType == NavigationAction.LegacyActivityWithResult || destination?.launchType == NavigationAction.Activity2 ||
            destination?.launchType is NavigationAction.SingleFragmentActivity2 || destination?.launchType is NavigationAction.SingleFragmentActivity

    private fun graphFor(destination: NavigationDestinations): NavigationGraph? =
        (listOfNotNull(graph) + fallbacks).firstOrNull { candidate ->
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
        val handler = graphFor(navigationDestinations)?.handler() as? DestinationHandler ?: return startActivity(destination, current)
        return handler.handle(destination, current)
    }

    private suspend fun startActivity(destination: IntentNavDestination, current: FragmentActivity): Boolean {
        val name = destination.launchTargetName
        if (name == null || !startsActivity(destination)) return false
        val intent = Intent().setClassName(current, name).addFlags(destination.flags)
        destination.bundle?.let { intent.putExtras(it) }
        withContext(Dispatchers.Main) {
            val action = destination.launchType
            // A fragment shown in its own SingleFragmentActivity, as LegacyMainMenuLauncher starts it.
            if (action is NavigationAction.SingleFragmentActivity2) SingleFragmentActivity.Builder.forClassName(name)
                .addArguments(destination.bundle ?: Bundle()).setShowGlobalNav(action.showGlobalNav).setShowActionBar(true).start(current)
            else if (action is NavigationAction.SingleFragmentActivity) SingleFragmentActivity.Builder.forClassName(name)
                .addArguments(destination.bundle ?: Bundle()).setShowGlobalNav(false).setShowActionBar(action.singleFragmentActivityCanHaveToolbar).start(current)
            else if (destination.launchType == NavigationAction.Activity2) current.startActivity(intent)
            else current.startActivityForResult(intent, destination.reqCode ?: 0)
        }
        return true
    }
}
