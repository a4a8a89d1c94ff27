/*
 * Connects an activity's lifecycle to the navigation registry. A null activity tears the
 * registration down, and a FragmentActivity is registered, with its navigation graph when it hosts
 * one. Any other activity only logs a warning and leaves the registry unchanged.
 */
package app.navigation.setup

import android.app.Activity
import androidx.fragment.app.FragmentActivity
import app.injection2.Log
import app.util2.NavigationGraphHost
import app.util2.SetupStep
import navigation.FeatureRegistry

class AppNavLifecycleSetup(private val navRegistry: FeatureRegistry) : SetupStep {
    companion object {}

    override fun setUp(activity: Activity?) {
        if (activity == null) {
            tearDown()
        } else if (activity !is FragmentActivity) {
            Log.warningWithTag("AppNavLifecycleSetup", "Activity $activity passed to navigation system is not a FragmentActivity.")
        } else {
            attachNavigationGraph(activity)
        }
    }

    override fun tearDown() {
        detachNavigationGraph()
    }

    private fun attachNavigationGraph(activity: FragmentActivity) {
        // Activities without a graph are still registered, with a null graph.
        if (activity is NavigationGraphHost) {
            navRegistry.register(activity.navigationGraph, activity)
        } else {
            navRegistry.register(null, activity)
        }
    }

    private fun detachNavigationGraph() {
        navRegistry.unregister()
    }
}
