/*
 * Moves a tab view between a left side, a right side and a dismissed state, and sets its labels,
 * using view animations. showOnLeft and showOnRight store the requested labels and side. They then
 * choose a path from the side the view actually has: slide in from dismissed, dismiss and re-enter
 * on the same side, or dismiss and enter on the other side. The visible flag, set by show, hide or
 * setVisible, decides whether animations play; when it is false, the view still gets its new side
 * and labels without animation. When a slide-in ends, scheduleAutoHide starts a timer that
 * collapses the tab, and expand cancels that timer.
 */
package com.solvirel.app.viewer

import android.view.animation.Animation
import android.view.animation.Animation.AnimationListener
import android.view.animation.AnimationUtils
import app.resources.AnimRes
import app.view.util.ViewUtils
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

/**
 * autoCollapse decides whether scheduleAutoHide starts any timer at all.
 */
class JumpBackTabAnimator(private val jumpBackTab: JumpBackTab, private val autoCollapse: Boolean) {

    private companion object {
        /**
         * The tab collapses 3000 ms, or three seconds, after a slide-in animation ends.
         */
        private const val AUTO_COLLAPSE_DELAY_MS = 3000L
    }

    /**
     * Decides whether animations start; runDismissThenShow checks it again when a dismiss ends.
     */
    private var visible: Boolean = false
    private var chapterLabel: String? = null
    /**
     * Stays null until showOnLeft or showOnRight stores a value, and the slide-in steps cast it to
     * Boolean, so they must run after one of those calls.
     */
    private var shouldShowChapter: Boolean? = null
    /**
     * Holds the pending auto-collapse coroutine; scheduleAutoHide replaces it and expand cancels
     * it.
     */
    private var hideJob: Job? = null

    private val showAnimation: Animation = AnimationUtils.loadAnimation(jumpBackTab.context, AnimRes.show)
    private val hideAnimation: Animation = AnimationUtils.loadAnimation(jumpBackTab.context, AnimRes.hide)
    private val slideInLeftAnimation: Animation = AnimationUtils.loadAnimation(jumpBackTab.context, AnimRes.slideInLeft)
    private val dismissLeftAnimation: Animation = AnimationUtils.loadAnimation(jumpBackTab.context, AnimRes.dismissToLeft)
    private val slideInRightAnimation: Animation = AnimationUtils.loadAnimation(jumpBackTab.context, AnimRes.slideInRight)
    private val dismissRightAnimation: Animation = AnimationUtils.loadAnimation(jumpBackTab.context, AnimRes.dismissToRight)

    /**
     * The last requested labels and side, compared by showOnLeft and showOnRight to skip repeated
     * calls; placement can differ from jumpBackTab.horizontalPlacement, which is the side the view
     * actually has.
     */
    private var positionLabel: String = ""
    private var placement: JumpBackTab.HorizontalPlacement = JumpBackTab.HorizontalPlacement.DISMISSED

    /**
     * Same side: leaves to the left and slides back in from the left, so the new labels appear
     * with a visible change.
     */
    private fun relayoutLeft() = runDismissThenShow(::dismissToLeft, ::slideInLeft)

    private fun relayoutRight() = runDismissThenShow(::dismissToRight, ::slideInRight)

    /**
     * Side change: the view leaves on its current left side and then enters from the right.
     */
    private fun switchLeftToRight() = runDismissThenShow(::dismissToLeft, ::slideInRight)

    private fun switchRightToLeft() = runDismissThenShow(::dismissToRight, ::slideInLeft)

    /**
     * When not visible, nothing plays and the listener is never called, so runDismissThenShow
     * checks visible before relying on it.
     */
    private fun dismissToLeft(listener: AnimationListener? = null) {
        if (visible) {
            dismissLeftAnimation.setAnimationListener(listener)
            jumpBackTab.startAnimation(dismissLeftAnimation)
        }
    }

    private fun dismissToRight(listener: AnimationListener? = null) {
        if (visible) {
            dismissRightAnimation.setAnimationListener(listener)
            jumpBackTab.startAnimation(dismissRightAnimation)
        }
    }

    private fun slideInLeft(listener: AnimationListener? = null) {
        // Cancels any pending collapse so the tab enters expanded, even when no animation plays.
        expand(animate = false)
        if (visible) {
            // Forwards each event to the caller's listener, then restarts the collapse timer once
            // the slide-in ends.
            slideInLeftAnimation.setAnimationListener(object : AnimationListener {
                override fun onAnimationStart(animation: Animation?) = listener?.onAnimationStart(animation) ?: Unit

                override fun onAnimationRepeat(animation: Animation?) = listener?.onAnimationRepeat(animation) ?: Unit

                override fun onAnimationEnd(animation: Animation?) {
                    listener?.onAnimationEnd(animation)
                    scheduleAutoHide()
                }
            })
            jumpBackTab.startAnimation(slideInLeftAnimation)
        }
        // Set even while hidden, so the view has its current side and labels when it is shown
        // later.
        jumpBackTab.horizontalPlacement = JumpBackTab.HorizontalPlacement.LEFT
        jumpBackTab.positionLabel = positionLabel
        jumpBackTab.chapterLabel = chapterLabel
        jumpBackTab.shouldShowChapter = shouldShowChapter as Boolean
    }

    private fun slideInRight(listener: AnimationListener? = null) {
        expand(animate = false)
        if (visible) {
            slideInRightAnimation.setAnimationListener(object : AnimationListener {
                override fun onAnimationStart(animation: Animation?) = listener?.onAnimationStart(animation) ?: Unit

                override fun onAnimationRepeat(animation: Animation?) = listener?.onAnimationRepeat(animation) ?: Unit

                override fun onAnimationEnd(animation: Animation?) {
                    listener?.onAnimationEnd(animation)
                    scheduleAutoHide()
                }
            })
            jumpBackTab.startAnimation(slideInRightAnimation)
        }
        jumpBackTab.horizontalPlacement = JumpBackTab.HorizontalPlacement.RIGHT
        jumpBackTab.positionLabel = positionLabel
        jumpBackTab.chapterLabel = chapterLabel
        jumpBackTab.shouldShowChapter = shouldShowChapter as Boolean
    }

    // Plays the dismiss step and, once it ends, the show step if the tab is still visible.
    private fun runDismissThenShow(dismissStep: (AnimationListener?) -> Unit, showStep: (AnimationListener?) -> Unit) {
        // The listener is attached only when the dismiss animation starts, which needs visible.
        // While hidden, the show step runs directly, so the view takes the new side and labels.
        if (!visible) {
            showStep(null)
            return
        }
        dismissStep(object : AnimationListener {
            override fun onAnimationStart(animation: Animation?) = Unit
            override fun onAnimationRepeat(animation: Animation?) = Unit

            override fun onAnimationEnd(animation: Animation?) {
                // If hide ran while the dismiss played, the show step is skipped and the view
                // keeps its old side.
                expand(animate = false)
                if (isVisible()) {
                    showStep(null)
                }
            }
        })
    }

    /**
     * Cancelling the previous job first means only the most recent slide-in starts the collapse
     * countdown.
     */
    fun scheduleAutoHide() {
        if (autoCollapse) {
            hideJob?.cancel()
            hideJob = GlobalScope.launch(Dispatchers.Main) {
                delay(AUTO_COLLAPSE_DELAY_MS)
                collapse()
            }
        }
    }

    fun collapse() {
        jumpBackTab.animateLayoutChanges { jumpBackTab.state = JumpBackTab.TabState.COLLAPSED }
    }

    /**
     * Plays the side's dismiss animation only if visible, then marks both the stored and the view
     * side as dismissed. Resetting placement makes the next showOnLeft or showOnRight pass its
     * change check and slide in again.
     */
    fun dismiss() {
        when (jumpBackTab.horizontalPlacement) {
            JumpBackTab.HorizontalPlacement.LEFT -> dismissToLeft()
            JumpBackTab.HorizontalPlacement.RIGHT -> dismissToRight()
            else -> {
            }
        }
        placement = JumpBackTab.HorizontalPlacement.DISMISSED
        jumpBackTab.horizontalPlacement = placement
        ViewUtils.hide(jumpBackTab)
    }

    fun expand(animate: Boolean) {
        hideJob?.cancel()
        if (animate) {
            jumpBackTab.animateLayoutChanges { jumpBackTab.state = JumpBackTab.TabState.EXPANDED }
        } else {
            jumpBackTab.state = JumpBackTab.TabState.EXPANDED
        }
    }

    fun isVisible(): Boolean {
        return visible
    }

    /**
     * Animates only when the view sits on a side; the flag is cleared in every case.
     */
    fun hide() {
        if (visible) {
            if (jumpBackTab.horizontalPlacement != JumpBackTab.HorizontalPlacement.DISMISSED) {
                jumpBackTab.startAnimation(hideAnimation)
                ViewUtils.hide(jumpBackTab)
            }
        }
        visible = false
    }

    /**
     * Sets the flag even while dismissed, so the next showOnLeft or showOnRight slides in with
     * animation.
     */
    fun show() {
        if (jumpBackTab.horizontalPlacement != JumpBackTab.HorizontalPlacement.DISMISSED) {
            jumpBackTab.startAnimation(showAnimation)
            ViewUtils.setVisible(jumpBackTab)
        }
        visible = true
    }

    fun showOnLeft(positionLabel: String, chapterLabel: String?, shouldShowChapter: Boolean) {
        // Identical arguments and side make the call do nothing, for example calling
        // showOnLeft("3/10", null, false) twice; enum constants are single instances, so !==
        // compares them like !=.
        if (this.positionLabel != positionLabel || this.chapterLabel != chapterLabel || placement !== JumpBackTab.HorizontalPlacement.LEFT ||
            this.shouldShowChapter != shouldShowChapter
        ) {
            this.positionLabel = positionLabel
            this.chapterLabel = chapterLabel
            placement = JumpBackTab.HorizontalPlacement.LEFT
            this.shouldShowChapter = shouldShowChapter

            // DISMISSED slides in directly, LEFT dismisses and re-enters on the left, and RIGHT
            // leaves to the right before entering on the left.
            when (jumpBackTab.horizontalPlacement) {
                JumpBackTab.HorizontalPlacement.DISMISSED -> slideInLeft()
                JumpBackTab.HorizontalPlacement.LEFT -> relayoutLeft()
                JumpBackTab.HorizontalPlacement.RIGHT -> switchRightToLeft()
                else -> {
                }
            }

            // The view is made visible only while the flag is set; otherwise the side and labels
            // are stored for later.
            if (isVisible()) {
                ViewUtils.setVisible(jumpBackTab)
            }
        }
    }

    fun showOnRight(positionLabel: String, chapterLabel: String?, shouldShowChapter: Boolean) {
        if (this.positionLabel != positionLabel || this.chapterLabel != chapterLabel || placement !== JumpBackTab.HorizontalPlacement.RIGHT ||
            this.shouldShowChapter != shouldShowChapter
        ) {
            this.positionLabel = positionLabel
            this.chapterLabel = chapterLabel
            placement = JumpBackTab.HorizontalPlacement.RIGHT
            this.shouldShowChapter = shouldShowChapter

            // DISMISSED slides in directly, LEFT leaves to the left before entering on the right,
            // and RIGHT dismisses and re-enters on the right.
            when (jumpBackTab.horizontalPlacement) {
                JumpBackTab.HorizontalPlacement.DISMISSED -> slideInRight()
                JumpBackTab.HorizontalPlacement.LEFT -> switchLeftToRight()
                JumpBackTab.HorizontalPlacement.RIGHT -> relayoutRight()
                else -> {
                }
            }

            if (isVisible()) {
                ViewUtils.setVisible(jumpBackTab)
            }
        }
    }

    /**
     * Changes only the flag, without animation or view visibility; it affects the next animation
     * step.
     */
    fun setVisible(visible: Boolean) {
        this.visible = visible
    }

}
