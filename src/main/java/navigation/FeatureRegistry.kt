package navigation

import androidx.fragment.app.FragmentActivity
import app.util2.NavigationGraph

/** Knows the activity in front and the navigation graph it offers (null when it offers none). */
interface FeatureRegistry {
    fun register(graph: NavigationGraph?, activity: FragmentActivity)

    fun unregister()
}
