/*
 * Runs fragment transactions on a FragmentManager, either replacing a container's content or
 * adding a fragment without a container.
 */
package app.util3

import androidx.annotation.IdRes
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import app.resources.AnimRes

object FragmentNavigator {

    /**
     * Shows [newFragment] in the given container using the fragment transition animations.
     */
    @JvmStatic
    fun replaceFragment(newFragment: Fragment, manager: FragmentManager, @IdRes containerId: Int, tag: String) {
        // addToBackStack means Back undoes the replace and plays the pop animations. commit() runs
        // asynchronously, so the fragment is not attached when this method returns.
        manager.beginTransaction()
            .setCustomAnimations(AnimRes.fragment_enter, AnimRes.fragment_exit, AnimRes.fragment_pop_enter, AnimRes.fragment_pop_exit)
            .replace(containerId, newFragment, tag)
            .addToBackStack(null)
            .commit()
    }

    @JvmStatic
    fun addFragment(fragmentManager: FragmentManager, fragment: Fragment) {
        // Adds the fragment with a null tag.
        addFragmentWithOptionalTag(fragmentManager, fragment)
    }

    @JvmStatic
    fun addFragmentWithOptionalTag(
        fragmentManager: FragmentManager,
        fragment: Fragment,
        tag: String? = null,
    ) {
        // add(fragment, tag) gives no container id, so the fragment gets no view slot in the
        // layout.
        fragmentManager.beginTransaction()
            .apply {
                add(fragment, tag)
            }.commit()
    }
}
