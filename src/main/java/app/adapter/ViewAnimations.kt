package app.adapter

import android.animation.Animator
import android.animation.ObjectAnimator
import android.view.View

/**
 * Fades this view out from its current alpha to 0, then sets it to [View.GONE] and runs [action].
 *
 * @param duration the duration of the alpha animation
 * @param startDelay the delay before the animation starts
 * @param action the callback to run when the animation ends
 */
fun View.fadeOut(
    duration: Long = 200,
    startDelay: Long = 0,
    action: () -> Unit = {}
) {
    // Fades from the current alpha rather than 1, so a view that is already partly faded does not
    // jump back to opaque first.
    ObjectAnimator.ofFloat(this, View.ALPHA, this.alpha, 0f).apply {
        this.startDelay = startDelay
        this.duration = duration
        addListener(object : Animator.AnimatorListener {
            override fun onAnimationRepeat(animation: Animator) {
            }

            override fun onAnimationEnd(animation: Animator) {
                // Cancelling the animator skips this block, so the view stays visible at its
                // partial alpha and action is not called.
                this@fadeOut.visibility = View.GONE
                // Alpha stays at 0 after hiding, so making the view visible again shows nothing
                // until alpha is restored.
                this@fadeOut.alpha = 0f

                action()
            }

            override fun onAnimationCancel(animation: Animator) {
            }

            override fun onAnimationStart(animation: Animator) {
            }
        })

        start()
    }
}
