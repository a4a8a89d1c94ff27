/*
 * Reports the finger's vertical drag on this RecyclerView to an optional listener while
 * RecyclerView keeps its own touch handling. onInterceptTouchEvent and onTouchEvent both pass each
 * event through dispatchTouch, and their return values come from super. ACTION_DOWN records the
 * starting raw Y and resets the per-gesture flag. ACTION_MOVE is reported only after the finger
 * has moved down by more than the slop. ACTION_UP is always forwarded and followed by
 * performClick.
 */
package com.solvirel.app.ui

import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import androidx.recyclerview.widget.RecyclerView
import app.discover.modules2.ActionEvent
import app.resources.DimenRes

class CarouselRecyclerView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) : RecyclerView(context, attrs, defStyleAttr) {

    /**
     * Set from outside and cleared on detach, so it must be set again after the view is
     * re-attached.
     */
    var callback: TouchEventListener? = null

    /**
     * Slop in pixels, read once from a dimension resource when the view is constructed.
     */
    private val touchSlop: Int = resources.getDimensionPixelSize(DimenRes.carousel_touch_slop)

    /**
     * Makes sure SetTouchOffsetEvent goes out at most once per gesture; handleDown resets it.
     */
    private var offsetSent = false
    /**
     * Raw screen coordinate, so scrolling inside the list does not shift it.
     */
    private var touchStartY = 0f

    interface TouchEventListener {
        fun onTouchAction(touchAction: TouchAction)
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        callback = null
    }

    private fun dispatchTouch(event: MotionEvent) {
        // Any other action, including ACTION_CANCEL, is ignored, and offsetSent keeps its value
        // until the next ACTION_DOWN.
        when (event.action) {
            MotionEvent.ACTION_DOWN -> handleDown(event)
            MotionEvent.ACTION_MOVE -> handleMove(event)
            MotionEvent.ACTION_UP -> handleUp(event)
        }
    }

    private fun handleDown(event: MotionEvent) {
        offsetSent = false
        touchStartY = event.rawY
        callback?.onTouchAction(TouchAction.DownAction)
    }

    private fun handleMove(event: MotionEvent) {
        // on ACTION_MOVE past the threshold: send the offset once, then forward every move event to the listener
        if (event.rawY - touchStartY > touchSlop) {
            // Only a positive (downward) difference counts: with a start of 100 and a slop of 24,
            // a move to 130 sends offset 30 once, a move to 140 sends only a MoveEvent, and a move
            // back to 110 sends nothing.
            if (!offsetSent) {
                callback?.onTouchAction(TouchAction.SetTouchOffsetEvent(event.rawY - touchStartY))
                offsetSent = true
            }
            callback?.onTouchAction(TouchAction.MoveEvent(event))
        }
    }

    private fun handleUp(event: MotionEvent) {
        // forward the final touch event to the listener
        callback?.onTouchAction(TouchAction.MoveEvent(event))
        // Runs after every ACTION_UP, whether the gesture was a tap or a drag.
        performClick()
    }

    override fun onInterceptTouchEvent(event: MotionEvent): Boolean {
        dispatchTouch(event)
        return super.onInterceptTouchEvent(event)
    }

    override fun onTouchEvent(event: MotionEvent): Boolean {
        dispatchTouch(event)
        return super.onTouchEvent(event)
    }

    override fun performClick(): Boolean {
        return super.performClick()
    }

    sealed class TouchAction {
        object DownAction : TouchAction()
        data class SetTouchOffsetEvent(val offset: Float) : TouchAction()
        data class MoveEvent(val motionEvent: MotionEvent) : TouchAction()
    }

    class ActionWrapper(private val data: TouchAction) : ActionEvent()
}
