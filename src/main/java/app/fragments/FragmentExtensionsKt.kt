/*
 * Extension helpers that tie back handling and back-stack visibility to a fragment's lifecycle.
 * addBackPressedCallback registers a callback with the activity's dispatcher. It enables the
 * callback on resume, disables it on pause, removes it on destroy, and also re-enables it when the
 * fragment comes back to the top of the stack. Each visibility check samples whether the view is
 * on screen at the back-stack change. After a delay it compares the fragment with the last two
 * entries of parentFragmentManager.fragments. Every listener and observer is removed when the
 * fragment is destroyed.
 */
package app.fragments

import android.os.Handler
import android.os.Looper
import android.view.View
import androidx.activity.OnBackPressedCallback
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import app.view.util.ViewUtils

/***
 * Goes back to last entry in the back stack, in the context of the activity.
 */
fun Fragment.popBackStack() {
    activity?.supportFragmentManager?.popBackStack()
}

/**
 * Stacks a new [OnBackPressedCallback] to the [OnBackPressedDispatcher] from the activity.
 * Removes it when the fragment life is destroyed.
 */
fun Fragment.addBackPressedCallback(callback: OnBackPressedCallback) {
    // The owner passed here is the activity, so the dispatcher keeps the callback for the
    // activity's lifetime; the observer below removes it when the fragment is destroyed.
    activity?.onBackPressedDispatcher?.addCallback(requireActivity(), callback)

    lifecycle.addObserver(object : DefaultLifecycleObserver {
        override fun onDestroy(owner: LifecycleOwner) {
            super.onDestroy(owner)
            callback.remove()
            lifecycle.removeObserver(this)
        }

        override fun onPause(owner: LifecycleOwner) {
            super.onPause(owner)
            callback.isEnabled = false
        }

        override fun onResume(owner: LifecycleOwner) {
            super.onResume(owner)
            callback.isEnabled = true
        }
    })

    // Enables the callback again when a back-stack change leaves this fragment visible on top.
    setOnFragmentVisibleListener {
        callback.isEnabled = true
    }
}

fun Fragment.setOnFragmentStackVisibilityListener(onVisible: (() -> Unit), onNotVisible: (() -> Unit)) {
    val fragmentManager = parentFragmentManager
    val listener = FragmentManager.OnBackStackChangedListener {
        // Waits 300 ms so the back-stack transaction has settled before the fragment list and
        // views are inspected.
        postStackVisibilityCheck(this, 300, onVisible, onNotVisible)
    }
    fragmentManager.addOnBackStackChangedListener(listener)
    lifecycle.addObserver(object : DefaultLifecycleObserver {
        override fun onDestroy(owner: LifecycleOwner) {
            fragmentManager.removeOnBackStackChangedListener(listener)
            owner.lifecycle.removeObserver(this)
        }
    })
}

private fun postStackVisibilityCheck(fragment: Fragment, delayMillis: Long, onVisible: () -> Unit, onNotVisible: () -> Unit) {
    // Sampled at the moment of the change, before the delay, so the later check can tell whether
    // this fragment has just been covered.
    val wasVisible: Boolean = fragment.view?.let {
        ViewUtils.isVisibleOnScreen(it)
    } ?: false
    Handler(Looper.getMainLooper()).postDelayed({
        checkStackVisibility(fragment, onVisible, wasVisible, onNotVisible)
    }, delayMillis)
}

private fun checkStackVisibility(
    fragment: Fragment,
    onVisible: () -> Unit,
    wasVisible: Boolean,
    onNotVisible: () -> Unit
) {
    // The delayed check may run after the fragment was removed, so parentFragmentManager is only
    // read while the fragment is added.
    if (fragment.isAdded) {
        // Example: with fragments [A, B, C], C is the top and B is the upper one; C visible on
        // screen gets onVisible, and B gets onNotVisible if it was visible before the change.
        val topFragment = fragment.parentFragmentManager.fragments[fragment.parentFragmentManager.fragments.size - 1]
        val upperFragment = if (fragment.parentFragmentManager.fragments.size >= 2) {
            fragment.parentFragmentManager.fragments[fragment.parentFragmentManager.fragments.size - 2]
        } else {
            null
        }

        if (topFragment.view == fragment.view && fragment.isVisible && ViewUtils.isVisibleOnScreen(fragment.view!!)) {
            onVisible()
            return
        }

        if (upperFragment?.view == fragment.view && wasVisible) {
            onNotVisible()
        }
    }
}

/**
 * Passes a no-op for onNotVisible.
 */
fun Fragment.setOnFragmentVisibleListener(onVisible: () -> Unit) =
    setOnFragmentStackVisibilityListener(onVisible, {})

fun Fragment.triggerOnBackPressed() {
    // The dispatcher hands the press to the enabled callbacks, most recently added first, and
    // falls back to the activity's default handling.
    activity?.onBackPressedDispatcher?.onBackPressed()
}
