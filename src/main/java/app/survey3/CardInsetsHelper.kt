/*
 * Pads a root view by its system-bar, cutout and keyboard insets, and finds the card container
 * around a list row. It also runs a callback when a keyboard animation ends with the keyboard
 * showing. The only shared state is the one transition that getTransition hands to every caller.
 */
package app.survey3

import android.view.View
import android.view.ViewGroup
import androidx.cardview.widget.CardView
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsAnimationCompat
import androidx.core.view.WindowInsetsCompat
import androidx.recyclerview.widget.RecyclerView
import androidx.transition.AutoTransition
import androidx.transition.Transition

object CardInsetsHelper {
    private val defaultTransition: Transition = AutoTransition()

    private fun applyWindowInsets(view: View, windowInsets: WindowInsetsCompat): WindowInsetsCompat {
        val insets = windowInsets.getInsets(
            WindowInsetsCompat.Type.systemBars() or WindowInsetsCompat.Type.displayCutout() or WindowInsetsCompat.Type.ime()
        )
        // Replaces any padding the view had, and returns the insets unconsumed so child views
        // still receive them.
        view.setPadding(insets.left, insets.top, insets.right, insets.bottom)
        return windowInsets
    }

    fun applyInsetPadding(rootView: View) {
        ViewCompat.setOnApplyWindowInsetsListener(rootView, ::applyWindowInsets)
    }

    fun getTransition() = defaultTransition

    // Walks up to the enclosing CardView, or to the topmost parent view if there is none
    fun findCardViewParent(holder: RecyclerView.ViewHolder): ViewGroup {
        var currentView = holder.itemView.parent

        while (currentView !is CardView) {
            // Stops at the last ancestor whose parent is not a ViewGroup: for itemView →
            // RecyclerView → FrameLayout → window root with no CardView, the FrameLayout is
            // returned.
            if (currentView.parent !is ViewGroup) {
                return currentView as ViewGroup
            }
            currentView = currentView.parent
        }
        return currentView as ViewGroup
    }

    fun runOnAnimationEnd(rootView: View, onAnimationEnd: () -> Unit) {
        rootView.let {
            // Dispatch mode 0 keeps the animation from reaching child views, and setting this
            // replaces any earlier insets animation callback on the view.
            ViewCompat.setWindowInsetsAnimationCallback(it, object : WindowInsetsAnimationCompat.Callback(0) {
                override fun onProgress(
                    insets: WindowInsetsCompat,
                    runningAnimations: MutableList<WindowInsetsAnimationCompat>
                ): WindowInsetsCompat = insets

                override fun onEnd(animation: WindowInsetsAnimationCompat) {
                    rootView.let {
                        ViewCompat.getRootWindowInsets(it)?.let {
                            // Runs only when the keyboard is now visible, so an animation that
                            // hides it is ignored; null root insets also skip the callback.
                            if (it.isVisible(WindowInsetsCompat.Type.ime())) {
                                onAnimationEnd()
                            }
                        }
                    }
                }
            })
        }
    }
}
