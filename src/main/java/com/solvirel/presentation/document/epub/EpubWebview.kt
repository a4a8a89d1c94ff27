/*
 * Hosts EPUB content in a WebView and overlays two draggable image handles as child views for text
 * selection. Handle layout works in pixels, while positions exchanged with the
 * TextSelectionListener are in dp. Events from the flow given to setup place, show, hide or flip
 * the handles. A touch listener grabs a handle on ACTION_DOWN and moves it on ACTION_MOVE. It
 * reports the handle's tip through a throttled runnable, so position reports go out at most once
 * per interval, and a long press elsewhere asks the listener to select the word under the finger.
 * Entering and clearing selection mode is published as SelectingModeEvent values through a state
 * flow.
 */
package com.solvirel.presentation.document.epub

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.PointF
import android.os.SystemClock
import android.util.AttributeSet
import android.view.GestureDetector
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.webkit.WebView
import android.widget.AbsoluteLayout
import android.widget.ImageView
import androidx.appcompat.widget.AppCompatImageView
import com.fullstory.instrumentation.InstrumentInjector
import com.solvirel.app.build.BuildConfig
import kotlin.math.roundToInt
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.filterIsInstance
import kotlinx.coroutines.launch
import app.injection2.Log
import app.reader.epub.SelectionHandler
import app.reader.epub.SelectionState
import app.reader.epub.TextSelectionListener
import app.resources.DrawableRes
import app.util3.UiUtils
import app.view.util.ViewUtils

/**
 * Touches go through a custom OnTouchListener that consumes handle drags and passes everything
 * else to a GestureDetector, which is why the click-accessibility lint check is suppressed.
 */
@SuppressLint("ClickableViewAccessibility")
class EpubWebview(context: Context, attrs: AttributeSet?) :
    WebView(context, attrs), SelectionHandler {
    private val logTag = "EpubWebview"

    private val gestureDetector: GestureDetector = GestureDetector(context, GestureListener())
    private val touchListener = TouchListener(context)

    /**
     * Index 0 is the start handle and 1 the end handle; the index picks the handle image and is
     * sent with each position update.
     */
    private val startHandle = HandleView(context, 0)
    private val endHandle = HandleView(context, 1)

    private var listener: TextSelectionListener? = null
    /**
     * Density used for every dp/pixel conversion of handle positions.
     */
    private val scale = UiUtils.getDensityDpi(this.context)

    /**
     * A single Runnable instance is reused for every throttled handle report.
     */
    private val handlesUpdater = Runnable { updateHandles() }

    /**
     * Starts as null; getSelectingStateEvents filters nulls out, so collectors only ever see real
     * events.
     */
    private val selectionState = MutableStateFlow<SelectionHandler.SelectingModeEvent?>(null)
    /**
     * Lets setSelectionHandles publish the entering-selection event only while this is still
     * false.
     */
    private var selectionActive = false

    private var initialized = false
    /**
     * True while a delayed run is posted by runThrottled; notifyHandlesUpdated defers its listener
     * call while this is set.
     */
    private var updatePending = false
    private var handleUpdateDeferred = false
    /**
     * Uptime in milliseconds of the last throttled run, on the same clock Handler.postAtTime uses.
     */
    private var lastUpdateTime: Long = 0

    inner class GestureListener : GestureDetector.SimpleOnGestureListener() {
        /**
         * Converts the press point to dp and resets both handles to unflipped images before asking
         * the listener to select the word there.
         */
        override fun onLongPress(e: MotionEvent) {
            val x = e.x
            val y = e.y
            Log.verbose(logTag, "Long press at ($x, $y)")

            val dpX: Float = UiUtils.pxToDp(x, context)
            val dpY: Float = UiUtils.pxToDp(y, context)
            startHandle.reset()
            endHandle.reset()
            listener?.onSelectWord(PointF(dpX, dpY))
        }
    }

    init {
        configureSettings()
        addView(startHandle)
        addView(endHandle)

        setOnTouchListener(touchListener)
        gestureDetector.setIsLongpressEnabled(true)

        setDebuggingEnabled()
    }

    private fun configureSettings() {
        // Pins text zoom at 100 percent.
        settings.textZoom = 100
    }

    /**
     * Hit-tests visible HandleView children against their laid-out bounds with inclusive edges,
     * e.g. a handle spanning 100..140 matches x = 140. Children are checked in order, so where
     * both handles overlap the start handle, added first, wins.
     */
    private fun findHandleAt(x: Float, y: Float): HandleView? {
        Log.debugWithTag(logTag, "Searching for child at ($x, $y)")
        for (i in 0 until childCount) {
            getChildAt(i).let { child ->
                if (child.visibility == VISIBLE && child is HandleView) {
                    val left = child.left
                    val right = child.right
                    val top = child.top
                    val bottom = child.bottom

                    Log.verbose(
                        logTag,
                        "Child #$i: [left: $left, right: $right, top: $top, bottom: $bottom]",
                    )

                    if (left <= x && right >= x && top <= y && bottom >= y) {
                        Log.debugWithTag(logTag, "Selected child #$i for tap at ($x, $y)")
                        return child
                    }
                }
            }
        }
        return null
    }

    private fun setDebuggingEnabled() {
        // Web contents debugging is switched on for every build except external ones.
        setWebContentsDebuggingEnabled(!BuildConfig.isExternalBuild())
    }

    /**
     * Reports only handles whose drag flag was set, clearing it, so each drag step is sent once;
     * the tip position is converted from pixels to dp.
     */
    private fun notifyHandlePositions(vararg handleViews: HandleView) {
        for (handleView in handleViews) {
            if (handleView.consumeDragFlag()) {
                val dpX = UiUtils.pxToDpWithDensity(handleView.xCoord.toFloat(), scale)
                val dpY = UiUtils.pxToDpWithDensity(handleView.yCoord.toFloat(), scale)
                listener?.onSendPositionUpdate(
                    handleView.handleIndex,
                    PointF(dpX, dpY),
                )
            }
        }
    }

    private fun throttleHandleUpdate() {
        runThrottled(handlesUpdater)
    }

    // Runs the runnable at most once per MIN_UPDATE_INTERVAL; an early call is posted for the end of the interval.
    private fun runThrottled(runnable: Runnable) {
        // While a delayed run is already posted, further calls are dropped; that run reads the
        // handles' latest positions when it fires.
        if (!updatePending) {
            // Example: last run at 1000 and a call at 1100 gives 1000 > 950, so a run is posted
            // for 1150; a call at 1200 gives 1000 > 1050 false and runs at once.
            if (lastUpdateTime > SystemClock.uptimeMillis() - MIN_UPDATE_INTERVAL) {
                val deadline = lastUpdateTime + MIN_UPDATE_INTERVAL
                handler.postAtTime(
                    {
                        updatePending = false
                        lastUpdateTime = SystemClock.uptimeMillis()

                        runnable.run()
                    },
                    deadline,
                )
                updatePending = true
            } else {
                lastUpdateTime = SystemClock.uptimeMillis()
                runnable.run()
            }
        }
    }

    /**
     * After sending drag positions, it releases a listener update that notifyHandlesUpdated held
     * back during the wait, so that update follows the last position report.
     */
    private fun updateHandles() {
        notifyHandlePositions(startHandle, endHandle)

        if (handleUpdateDeferred) {
            handleUpdateDeferred = false
            listener?.onUpdateSelectionHandles()
        }
    }

    /**
     * Keeps the grabbed handle from ACTION_DOWN until ACTION_UP.
     */
    private inner class TouchListener(context: Context) : View.OnTouchListener {
        private val gestureDetector = GestureDetector(context, GestureListener())
        private var activeHandle: HandleView? = null

        init {
            gestureDetector.setIsLongpressEnabled(true)
        }

        override fun onTouch(v: View, event: MotionEvent): Boolean {
            val x = event.x
            val y = event.y

            when (event.actionMasked) {
                // Releasing a handle clears the grab and notifies the listener; the event still
                // falls through to the gesture detector.
                MotionEvent.ACTION_UP -> {
                    if (activeHandle != null) {
                        activeHandle = null
                        notifyHandlesUpdated()
                    }
                }
                // With a handle grabbed, the new layout params only take effect after
                // requestLayout, and returning true keeps the WebView from also handling the move.
                MotionEvent.ACTION_MOVE -> {
                    activeHandle?.let { activeHandle ->
                        activeHandle.setDragPosition(x, y)
                        throttleHandleUpdate()
                        requestLayout()
                        return true
                    }
                }
                // Records where inside the handle the finger landed so the drag does not make the
                // handle jump.
                MotionEvent.ACTION_DOWN -> findHandleAt(x, y)?.let { selectedHandle ->
                    selectedHandle.setOffsetFromParentCoords(x, y)
                    activeHandle = selectedHandle
                    return true
                }

                else -> {}
            }

            // Non-handle events feed the long-press detector; a false result lets the WebView
            // handle the touch itself.
            return gestureDetector.onTouchEvent(event)
        }
    }

    /**
     * When a throttled run is pending, the update is deferred to updateHandles so it does not
     * arrive ahead of the final position report.
     */
    fun notifyHandlesUpdated() {
        if (!updatePending) {
            listener?.onUpdateSelectionHandles()
        } else {
            handleUpdateDeferred = true
        }
    }

    /**
     * Only acts while attached to an active activity: publishes a cleared event, ends the
     * selection in the listener and hides both handles.
     */
    override fun clearSelection() {
        if (ViewUtils.isAttachedToActiveActivity(this)) {
            selectionState.value = SelectionHandler.SelectingModeEvent(false, false, isSelectionCleared = true)
            listener?.onSelectionEnd()
            setSelectionHandleVisibility(false)
        }
    }

    /**
     * Both values come from the end handle; the coordinate is its tip in pixels, not its top edge.
     */
    val handleHeight: Int
        get() = endHandle.height
    val handleYCoordinate: Int
        get() = endHandle.yCoord

    override fun getSelectingStateEvents(): Flow<SelectionHandler.SelectingModeEvent> {
        return selectionState.filterIsInstance<SelectionHandler.SelectingModeEvent>()
    }

    override fun getWebView(): WebView = this

    override fun loadUrl(url: String) {
        Log.verbose(logTag, "Loading url: $url")
        InstrumentInjector.trackWebView(this)
        super.loadUrl(url)
    }

    /**
     * Takes tip positions in dp, converts them with the view density and places each handle so its
     * tip sits on the point.
     */
    fun setSelectionHandles(
        startHandleX: Float,
        startHandleY: Float,
        endHandleX: Float,
        endHandleY: Float,
    ) {
        setSelectionHandleVisibility(true)

        startHandle.setPosition(
            UiUtils.dpToPxWithDensity(startHandleX, scale).toFloat(),
            UiUtils.dpToPxWithDensity(startHandleY, scale).toFloat(),
        )

        endHandle.setPosition(
            UiUtils.dpToPxWithDensity(endHandleX, scale).toFloat(),
            UiUtils.dpToPxWithDensity(endHandleY, scale).toFloat(),
        )

        val parentView = parent

        // If the parent already has a layout pending, layout is also requested up the tree through
        // UiUtils before this view's own request.
        if (parentView.isLayoutRequested) {
            UiUtils.requestLayoutUpTree(this)
        }

        requestLayout()

        if (!selectionActive) {
            selectionActive = true
            selectionState.value = SelectionHandler.SelectingModeEvent(true, true)
        }
    }

    override fun setSelectionHandleVisibility(isVisible: Boolean) {
        Log.verbose(logTag, "Show/Hide Handles, visibility = $isVisible")
        if (!ViewUtils.isAttachedToActiveActivity(this)) {
            return
        }

        if (isVisible) {
            startHandle.visibility = VISIBLE
            endHandle.visibility = VISIBLE
        } else {
            startHandle.visibility = INVISIBLE
            endHandle.visibility = INVISIBLE
        }
    }

    fun setSelectionModeChangedListener(selectionModeChangedListener: TextSelectionListener?) {
        listener = selectionModeChangedListener
    }

    fun setToInitialized() {
        initialized = true
    }

    /**
     * Collects on the main dispatcher in a new scope: Inactive clears, Active flips both handles,
     * HandleUiChange moves them and ToggleHandleVisibility shows or hides them.
     */
    override fun setup(listener: TextSelectionListener, selectionFlow: Flow<SelectionState>) {
        this.listener = listener
        CoroutineScope(Dispatchers.Main).launch {
            selectionFlow.collect { selectionEvent ->
                InstrumentInjector.log_v(logTag, "Got Selection State $selectionEvent")
                when (selectionEvent) {
                    SelectionState.Inactive -> clearSelection()
                    SelectionState.Active -> reverseSelectionHandles()
                    is SelectionState.HandleUiChange -> setSelectionHandles(
                        startHandleX = selectionEvent.startHandleX,
                        startHandleY = selectionEvent.startHandleY,
                        endHandleX = selectionEvent.endHandleX,
                        endHandleY = selectionEvent.endHandleY,
                    )
                    is SelectionState.ToggleHandleVisibility -> setSelectionHandleVisibility(
                        selectionEvent.isVisible,
                    )
                    is SelectionState.HighlightSelected -> { // Not handled here
                    }
                }
            }
        }
    }

    /**
     * Flips both handles in place, keeping each tip where it was.
     */
    fun reverseSelectionHandles() {
        Log.verbose(logTag, "Reversing selection handles")
        if (ViewUtils.isAttachedToActiveActivity(this)) {
            startHandle.flipDirection()
            endHandle.flipDirection()
        }
    }

    private fun setImageResourceSafely(imageView: AppCompatImageView, resId: Int) {
        if (imageView is ImageView) {
            InstrumentInjector.Resources_setImageResource(imageView, resId)
        } else {
            imageView.setImageResource(resId)
        }
    }

    /**
     * The handle's position lives in its AbsoluteLayout params as a top-left corner; hotspot
     * offsets convert between that corner and the tip that marks the selection point.
     */
    inner class HandleView(context: Context, val handleIndex: Int) :
        AppCompatImageView(context) {
        private var touchOffsetX = 0
        private var touchOffsetY = 0
        private var flipped = false
        private var dragged = false
        private var cachedXHotspotOffset = 0
        private val yHotspotOffset: Int

        init {
            updateHandleImage()

            // The tip sits 5 dp below the top edge.
            yHotspotOffset = UiUtils.dpToPxWithDensity(5f, scale)

            layoutParams = AbsoluteLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT,
                0,
                0,
            )
            // Hidden until a selection shows the handles.
            visibility = INVISIBLE
        }

        /**
         * Handles whose index and flip state differ in truth (start unflipped or end flipped) put
         * the tip at three quarters of the width, the rest at one quarter. For a width of 40 that
         * is 30 or 10. The value is cached, and 0 means not computed yet, so a value read before
         * layout, while the width is 0, is computed again on a later read.
         */
        private val orComputeXHotspotOffset: Int
            get() {
                if (cachedXHotspotOffset == 0) {
                    cachedXHotspotOffset = (
                        if ((handleIndex == 0) xor flipped
                        ) {
                            (width * 3 / 4f).roundToInt()
                        } else {
                            (width / 4f).roundToInt()
                        }
                        )
                }
                return cachedXHotspotOffset
            }

        /**
         * The start handle shows the left image and the end handle the right one; flipping swaps
         * them.
         */
        private fun updateHandleImage() {
            if (handleIndex == 0) {
                setImageResourceSafely(this, if (flipped) RIGHT_HANDLE_RES else LEFT_HANDLE_RES)
            } else {
                setImageResourceSafely(this, if (flipped) LEFT_HANDLE_RES else RIGHT_HANDLE_RES)
            }
        }

        /**
         * Converts a tip point to the top-left corner, e.g. x = 200 with offset 30 gives params.x
         * = 170; the caller must request layout.
         */
        fun setPosition(x: Float, y: Float) {
            val params = layoutParams as AbsoluteLayout.LayoutParams
            params.x = x.roundToInt() - orComputeXHotspotOffset
            params.y = y.roundToInt() - yHotspotOffset
        }

        /**
         * Dragging positions by the finger's offset inside the handle instead of the hotspot, and
         * marks the handle for the next position report.
         */
        fun setDragPosition(x: Float, y: Float) {
            dragged = true

            val params = layoutParams as AbsoluteLayout.LayoutParams
            params.x = x.roundToInt() - this.touchOffsetX
            params.y = y.roundToInt() - this.touchOffsetY
        }

        /**
         * Clears the cached hotspot too, because it depends on the flip state.
         */
        fun reset() {
            flipped = false
            cachedXHotspotOffset = 0
            updateHandleImage()
        }

        /**
         * Inverse of setPosition: adds the hotspot offsets back to the stored corner.
         */
        val xCoord: Int
            get() = (layoutParams as AbsoluteLayout.LayoutParams).x + orComputeXHotspotOffset
        val yCoord: Int
            get() = (layoutParams as AbsoluteLayout.LayoutParams).y + yHotspotOffset

        /**
         * The tip is read before the flip, with the old offset, and then placed again with the new
         * one. With a width of 40, a start handle with its tip at 200 moves from params.x 170 to
         * 190.
         */
        fun flipDirection() {
            val currentX = xCoord
            val currentY = yCoord

            flipped = !flipped

            // Invalidate the cached hotspot, since it depends on the flip state.
            cachedXHotspotOffset = 0

            setPosition(currentX.toFloat(), currentY.toFloat())
            updateHandleImage()
        }

        /**
         * Returns whether the handle moved since the last call and clears the flag.
         */
        fun consumeDragFlag(): Boolean {
            val dragged = this.dragged
            this.dragged = false
            return dragged
        }

        /**
         * Both the touch point and the handle's left and top edges are in parent coordinates.
         */
        fun setOffsetFromParentCoords(x: Float, y: Float) {
            touchOffsetX = x.roundToInt() - getLeft()
            touchOffsetY = y.roundToInt() - getTop()
        }
    }

    companion object {
        private val LEFT_HANDLE_RES = DrawableRes.selectionHandleLeft
        private val RIGHT_HANDLE_RES = DrawableRes.selectionHandleRight

        // Minimum update interval for movable handles (in ms).
        private const val MIN_UPDATE_INTERVAL: Long = 150
    }
}
