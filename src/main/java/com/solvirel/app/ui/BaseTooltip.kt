/*
 * Builds a tooltip frame by inflating a shared layout that holds three arrow views (top, bottom,
 * right) and a content container, then inflating the subclass's own layout into that container at
 * the subclass's chosen width. Callers pick the arrow with configureTrianglePosition, which clears
 * the old arrow state, moves the content away from the chosen arrow, pins that arrow with
 * RelativeLayout rules and shows only it.
 */
package com.solvirel.app.ui

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.RelativeLayout
import com.solvirel.app.SolvirelApp
import app.resources.DimenRes
import resources.Layouts
import app.resources.ResourceIds

abstract class BaseTooltip : RelativeLayout {

    /**
     * Read once per tooltip from the application instance, not the view context. It is the gap
     * left between the content and a top or right arrow.
     */
    private val triangleMargin = SolvirelApp.getInstance().resources.getDimensionPixelSize(DimenRes.tooltipTriangleMargin)

    /**
     * Read inside every base constructor, before any subclass property initializers have run, so
     * at that moment only the override's getter logic is in effect.
     */
    open val tooltipWidth: Int
        get() = ViewGroup.LayoutParams.MATCH_PARENT
    abstract val contentLayoutId: Int

    private val topTriangle: Triangle
    private val bottomTriangle: Triangle
    private val rightTriangle: Triangle
    private val contentContainer: FrameLayout

    companion object {}

    /**
     * The base layout must be inflated first so findViewById can find the arrows and container,
     * and the width is set before the subclass content goes into the container.
     */
    constructor(context: Context?) : super(context) {
        View.inflate(getContext(), Layouts.baseTooltip, this)
        rightTriangle = findViewById(ResourceIds.rightTriangle)
        topTriangle = findViewById(ResourceIds.topTriangle)
        bottomTriangle = findViewById(ResourceIds.bottomTriangle)
        contentContainer = findViewById(ResourceIds.tooltipContent)

        contentContainer.layoutParams.width = tooltipWidth

        View.inflate(getContext(), contentLayoutId, contentContainer)
    }

    constructor(context: Context?, attrs: AttributeSet?) : super(context, attrs) {
        View.inflate(getContext(), Layouts.baseTooltip, this)
        rightTriangle = findViewById(ResourceIds.rightTriangle)
        topTriangle = findViewById(ResourceIds.topTriangle)
        bottomTriangle = findViewById(ResourceIds.bottomTriangle)
        contentContainer = findViewById(ResourceIds.tooltipContent)

        contentContainer.layoutParams.width = tooltipWidth

        View.inflate(getContext(), contentLayoutId, contentContainer)
    }

    constructor(context: Context?, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr) {
        View.inflate(getContext(), Layouts.baseTooltip, this)
        rightTriangle = findViewById(ResourceIds.rightTriangle)
        topTriangle = findViewById(ResourceIds.topTriangle)
        bottomTriangle = findViewById(ResourceIds.bottomTriangle)
        contentContainer = findViewById(ResourceIds.tooltipContent)

        contentContainer.layoutParams.width = tooltipWidth

        View.inflate(getContext(), contentLayoutId, contentContainer)
    }

    enum class TooltipPosition {
        TOP_RIGHT,
        TOP_LEFT,
        RIGHT_TOP,
        BOTTOM_LEFT,
        BOTTOM_CENTER
    }

    /**
     * addRule accumulates, so without this a move from TOP_RIGHT to TOP_LEFT would keep
     * ALIGN_PARENT_RIGHT next to the new ALIGN_PARENT_LEFT. The right arrow never gets a rule, so
     * it only needs hiding.
     */
    private fun resetTriangles() {
        topTriangle.visibility = View.GONE
        bottomTriangle.visibility = View.GONE
        rightTriangle.visibility = View.GONE

        (topTriangle.layoutParams as? LayoutParams)?.let { params ->
            params.removeRule(RelativeLayout.ALIGN_PARENT_LEFT)
            params.removeRule(RelativeLayout.ALIGN_PARENT_RIGHT)
        }
        (bottomTriangle.layoutParams as? LayoutParams)?.let { params ->
            params.removeRule(RelativeLayout.ALIGN_PARENT_LEFT)
            params.removeRule(RelativeLayout.CENTER_HORIZONTAL)
        }
    }

    fun configureTrianglePosition(initialPosition: TooltipPosition = TooltipPosition.TOP_RIGHT,
                                  marginLeft: Int = 0,
                                  marginTop: Int = 0,
                                  marginRight: Int = 0,
                                  marginBottom: Int = 0) {
        resetTriangles()

        // This is RelativeLayout.LayoutParams; with params of any other type the cast gives null
        // and the margin changes are skipped.
        val contentContainerParams = contentContainer.layoutParams as? LayoutParams
        // For example, TOP_LEFT gives the content a top margin of triangleMargin so the top arrow
        // sits in that gap, and selects topTriangle for the steps below.
        val positionedTriangle = when (initialPosition) {
            TooltipPosition.TOP_RIGHT, TooltipPosition.TOP_LEFT -> {
                contentContainerParams?.setMargins(0, triangleMargin, 0, 0)
                topTriangle
            }
            TooltipPosition.BOTTOM_LEFT, TooltipPosition.BOTTOM_CENTER -> {
                contentContainerParams?.setMargins(0, 0, 0, 0)
                bottomTriangle
            }
            TooltipPosition.RIGHT_TOP -> {
                contentContainerParams?.setMargins(0, 0, triangleMargin, 0)
                rightTriangle
            }
        }

        val triangleParams = positionedTriangle.layoutParams as? LayoutParams
        // RIGHT_TOP adds no rule, so the right arrow keeps the position the base layout gives it.
        when (initialPosition) {
            TooltipPosition.TOP_RIGHT -> {
                triangleParams?.addRule(RelativeLayout.ALIGN_PARENT_RIGHT, RelativeLayout.TRUE)
            }
            TooltipPosition.TOP_LEFT, TooltipPosition.BOTTOM_LEFT -> {
                triangleParams?.addRule(RelativeLayout.ALIGN_PARENT_LEFT, RelativeLayout.TRUE)
            }
            TooltipPosition.BOTTOM_CENTER -> {
                triangleParams?.addRule(RelativeLayout.CENTER_HORIZONTAL, RelativeLayout.TRUE)
            }
            else -> {}
        }

        // Shifts the arrow from where its rule placed it; for example, TOP_RIGHT with marginRight
        // = 16 puts it 16 px in from the right edge. Reassigning the params makes the view lay out
        // again.
        triangleParams?.setMargins(marginLeft, marginTop, marginRight, marginBottom)
        positionedTriangle.layoutParams = triangleParams

        positionedTriangle.visibility = View.VISIBLE
    }

    /**
     * Sets the padding of the tooltip itself, with each omitted side at 0.
     */
    @JvmOverloads
    fun setTooltipPadding(left: Int = 0, top: Int = 0, right: Int = 0, bottom: Int = 0) {
        setPadding(left, top, right, bottom)
    }
}
