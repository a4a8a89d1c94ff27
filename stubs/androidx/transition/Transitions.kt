// Stand-in: androidx.transition under the short names the code uses; each hands on to the library.
package androidx.transition

import android.view.ViewGroup

typealias m_2 = Transition

typealias b_2 = AutoTransition

object v_2 {
    /** TransitionManager.beginDelayedTransition. */
    fun b(sceneRoot: ViewGroup, transition: Transition?) = TransitionManager.beginDelayedTransition(sceneRoot, transition)
}
