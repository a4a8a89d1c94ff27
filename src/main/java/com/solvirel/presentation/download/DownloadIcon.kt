/*
 * Draws an image view that serves as a download button and progress indicator, driven by the
 * LiveData values of a DownloadViewModel. Observers update the content description, the icon
 * resource, an extra drawable state and redraws. onDraw switches to a hand-drawn ring, a centre
 * square and a progress arc when the resource id is 0. onLayout computes the geometry that onDraw
 * uses, and setTheme overrides the paint and tint colours. Assigning a new view model registers a
 * fresh set of observers.
 */
package com.solvirel.presentation.download

import Jn.e_2
import app.download2.DownloadViewModel
import app.reader.menu2.DocumentOptionsPresenter
import app.reader.theme.ReaderColors
import app.reader.theme.asResourceColor
import app.resid.ColorRes
import app.resources.StateAttrResources
import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.RectF
import android.util.AttributeSet
import android.view.View
import androidx.core.content.ContextCompat
import androidx.lifecycle.LifecycleOwner
import component.SolvirelImageView
import widgets.ProgressIndicator

@e_2
class DownloadIcon : SolvirelImageView, ProgressIndicator {
    companion object {
        /**
         * Single state attribute merged into the drawable state whenever hasExtraDrawableStateLive
         * is true.
         */
        private val STATE_ATTRS = intArrayOf(StateAttrResources.extraDrawableState)
    }

    /**
     * Both rectangles are recomputed only in onLayout when the size changes, and onDraw just reads
     * them.
     */
    private val outerBounds = RectF()
    private val innerBounds = RectF()
    private var strokeWidth: Int = 0
    private var arcSize: Int = 0
    private val fillPaint = Paint(Paint.ANTI_ALIAS_FLAG)
    private val strokePaint = Paint(Paint.ANTI_ALIAS_FLAG)

    private var theme: ReaderColors? = null

    /**
     * Every assignment subscribes again. Observers from an earlier view model stay registered, but
     * the identity check in setupObservers makes them ignore updates.
     */
    var viewModel: DownloadViewModel = DocumentOptionsPresenter()
        set(value) {
            field = value
            setupObservers()
        }

    constructor(context: Context) : super(context) {
        strokePaint.color = ContextCompat.getColor(context, ColorRes.ringColor)
        strokePaint.style = Paint.Style.STROKE
        setTintColorValue(ContextCompat.getColor(context, ColorRes.iconTint))
        setupObservers()
    }

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        strokePaint.color = ContextCompat.getColor(context, ColorRes.ringColor)
        strokePaint.style = Paint.Style.STROKE
        setTintColorValue(ContextCompat.getColor(context, ColorRes.iconTint))
        setupObservers()
    }

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr) {
        strokePaint.color = ContextCompat.getColor(context, ColorRes.ringColor)
        strokePaint.style = Paint.Style.STROKE
        setTintColorValue(ContextCompat.getColor(context, ColorRes.iconTint))
        setupObservers()
    }

    /**
     * Precondition: the view's context must be a LifecycleOwner, or the cast throws. Each callback
     * captures observed and acts only while that object is still the current viewModel.
     */
    private fun setupObservers() {
        val observed = viewModel
        viewModel.observeDownloadProgress()
        val lifecycleOwner = context as LifecycleOwner
        viewModel.contentDescriptionLive.observe(lifecycleOwner, FunctionObserver { description -> if (observed === viewModel) contentDescription = description as String? })
        viewModel.resourceIdLive.observe(lifecycleOwner, FunctionObserver { resid ->
            if (observed === viewModel) {
                setImageResource(resid as Int)
                invalidate()
            }
        })
        // refreshDrawableState leads to onCreateDrawableState, which reads the flag itself, so the
        // emitted value is unused.
        viewModel.hasExtraDrawableStateLive.observe(lifecycleOwner, FunctionObserver { isEnabled -> if (observed === viewModel) refreshDrawableState() })
        viewModel.downloadPercentLive.observe(lifecycleOwner, FunctionObserver { _ -> if (observed === viewModel) invalidate() })
    }

    override fun onCreateDrawableState(extraSpace: Int): IntArray {
        return if (viewModel.hasExtraDrawableStateLive.value == true) {
            // Reserves one extra slot so that mergeDrawableStates has room to append the one state
            // attribute.
            val drawableState = super.onCreateDrawableState(extraSpace + 1)
            mergeDrawableStates(drawableState, STATE_ATTRS)
            return drawableState
        } else {
            super.onCreateDrawableState(extraSpace)
        }
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)

        // The progress ring is drawn only while no icon resource is set
        if (viewModel.resourceIdLive.value as? Int == 0) {
            canvas.drawArc(outerBounds, 0f, 360f, false, strokePaint)
            // With no percent value, only the grey outer ring is drawn.
            val downloadPercent = viewModel.downloadPercentLive.value as? Int ?: return

            // The colour is chosen on every draw. It overrides the toolbar colour that setTheme
            // put on fillPaint, so the fill is the theme's focus colour, or progressColor when
            // there is no theme.
            fillPaint.color = theme?.focusColor?.asResourceColor()?.color ?: ContextCompat.getColor(context, ColorRes.progressColor)
            fillPaint.style = Paint.Style.FILL
            canvas.drawRect(innerBounds, fillPaint)
            if (downloadPercent > 0) {
                fillPaint.style = Paint.Style.STROKE
                // Canvas angles start at 3 o'clock and run clockwise. For 25 percent, sweep is 90,
                // so the arc runs 93 degrees from -93 to 0, starting just before 12 o'clock. For
                // 33 percent, sweep is 118.8.
                val sweep = downloadPercent * 360 / 100f
                canvas.drawArc(outerBounds, -93f, sweep + 3f, false, fillPaint)
            }
        }
    }

    override fun onLayout(
        changed: Boolean,
        left: Int,
        top: Int,
        right: Int,
        bottom: Int
    ) {
        super.onLayout(changed, left, top, right, bottom)
        if (changed) {
            // Example: a width of 96 with 8 px margins on each side gives 80 px, so arcSize is 20
            // and strokeWidth is 10. Integer division truncates.
            arcSize = (width - iconMarginStart - iconMarginEnd) / 4
            strokeWidth = (width - iconMarginStart - iconMarginEnd) / 8
            fillPaint.strokeWidth = strokeWidth.toFloat()
            strokePaint.strokeWidth = strokeWidth.toFloat()
            // Insets the ring by half the stroke so the stroke stays inside the margined area.
            val padding = strokeWidth / 2f
            outerBounds.set(
                iconMarginStart + padding,
                iconMarginTop + padding,
                width - padding - iconMarginEnd,
                height - padding - iconMarginBottom
            )
            // The centre square is centred on the whole view, not on the margined area.
            innerBounds.set(
                (width - arcSize) / 2f,
                (height - arcSize) / 2f,
                (width + arcSize) / 2f,
                (height + arcSize) / 2f
            )
        }
    }

    override fun setTheme(theme: ReaderColors?) {
        this.theme = theme
        theme?.also {
            // The ring and fill take the toolbar colour, while the icon tint takes the focus
            // colour. A null theme keeps the current colours but still triggers a redraw.
            strokePaint.color = it.toolbarColor.asResourceColor().color
            fillPaint.color = it.toolbarColor.asResourceColor().color
            setTintColorValue(it.focusColor.asResourceColor().color)
        }
        invalidate()
    }

    override fun show() {
        visibility = View.VISIBLE
    }

    override fun hide() {
        // GONE removes the view from layout as well as hiding it.
        visibility = View.GONE
    }

    fun getTheme(): ReaderColors? {
        return theme
    }
}
