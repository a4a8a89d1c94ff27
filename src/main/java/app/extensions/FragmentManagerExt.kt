package app.extensions

import android.os.Bundle
import android.view.View
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import java.util.Collections
import java.util.WeakHashMap

private val registeredManagers: MutableSet<FragmentManager> = Collections.newSetFromMap(WeakHashMap())

/**
 * Registers the manager (once) so that only the top fragment of each of its containers is read by
 * accessibility services: the views of the fragments below it are hidden until it goes away.
 */
fun FragmentManager.register() {
    if (registeredManagers.add(this)) {
        registerFragmentLifecycleCallbacks(TopFragmentAccessibility, false)
    }
}

private object TopFragmentAccessibility : FragmentManager.FragmentLifecycleCallbacks() {
    override fun onFragmentViewCreated(fm: FragmentManager, f: Fragment, v: View, savedInstanceState: Bundle?) =
        update(fm, null)

    override fun onFragmentViewDestroyed(fm: FragmentManager, f: Fragment) = update(fm, f)

    private fun update(fm: FragmentManager, leaving: Fragment?) {
        fm.fragments.filter { it !== leaving && it.view != null && it.id != 0 }.groupBy { it.id }.values.forEach { stack ->
            stack.forEachIndexed { index, fragment ->
                fragment.view?.importantForAccessibility = if (index == stack.lastIndex) {
                    View.IMPORTANT_FOR_ACCESSIBILITY_AUTO
                } else {
                    View.IMPORTANT_FOR_ACCESSIBILITY_NO_HIDE_DESCENDANTS
                }
            }
        }
    }
}
