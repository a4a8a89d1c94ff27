/*
 * Draws a horizontal seek track with a filled segment and a round thumb, and turns touches into a
 * progress fraction from 0 to 1. Touch handling moves the thumb and reports the fraction through
 * onSeek on every event, and through onPressUp on release. setProgress moves the thumb from
 * outside only while no finger is down. The shared thumbX sets both the filled segment's right
 * edge and the thumb center, while SeekAnimation grows thumbRadius on press and shrinks it on
 * release.
 */
package com.solvirel.presentation.audio

import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.View
import android.view.animation.Animation
import android.view.animation.Transformation
import androidx.core.content.ContextCompat
import math.RoundingUtils.roundToInt
import app.resid.ColorRes
import app.view.util.ViewUtils

class AudioPlayerSeekBar : View {

    private val playedColor = ContextCompat.getColor(context, ColorRes.trackBackground)
    private val trackColor = ContextCompat.getColor(context, ColorRes.trackProgress)
    private val thumbColor = ContextCompat.getColor(context, ColorRes.trackProgress)

    private val paint = Paint(Paint.ANTI_ALIAS_FLAG);

    /**
     * Called with the touch-derived fraction on every touch event, moves included, but never from
     * setProgress.
     */
    var onSeek: (Float) -> Unit = {}
    var onPressUp: (Float) -> Unit = {}

    /**
     * Pixel x of the thumb center, kept between HORIZONTAL_PADDING and HORIZONTAL_PADDING +
     * barWidth so that it maps to 0..1.
     */
    private var thumbX =
        HORIZONTAL_PADDING.toFloat()
    private var thumbRadius =
        MIN_THUMB_RADIUS.toFloat()

    private var progress =
        0.0f

    /**
     * Usable track length is the view width minus padding on both sides; for example, with 60px
     * padding a 1000px view gives 880.
     */
    private val barWidth: Int
        get() = roundToInt(width - HORIZONTAL_PADDING * 2)

    /**
     * True from ACTION_DOWN until ACTION_UP or ACTION_CANCEL; setProgress reads it so playback
     * updates don't pull the thumb away from the finger.
     */
    private var isPressed = false

    constructor(context: Context) : super(context)
    constructor(context: Context, attrs: AttributeSet) : super(context, attrs)
    constructor(context: Context, attrs: AttributeSet, defStyleAttr: Int) : super(
        context,
        attrs,
        defStyleAttr
    )

    companion object {
        private val MIN_THUMB_RADIUS =
            ViewUtils.dpToPx(10)
        private val PRESSED_THUMB_RADIUS =
            ViewUtils.dpToPx(15)
        private val HORIZONTAL_PADDING =
            ViewUtils.dpToPx(20)
        private val TRACK_CORNER_RADIUS =
            ViewUtils.dpToPx(3)
        private val TRACK_HEIGHT =
            ViewUtils.dpToPx(5)
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        paint.style = Paint.Style.FILL
        val viewWidth = width.toFloat()
        val viewHeight = height.toFloat()
        // Centers the track vertically, at the same height as the thumb center.
        val trackTop = (viewHeight / 2) - (TRACK_HEIGHT / 2)

        // draw background
        paint.color = playedColor
        canvas.drawRoundRect(
            HORIZONTAL_PADDING.toFloat(),
            trackTop,
            viewWidth - HORIZONTAL_PADDING,
            trackTop + TRACK_HEIGHT,
            TRACK_CORNER_RADIUS.toFloat(),
            TRACK_CORNER_RADIUS.toFloat(),
            paint
        )

        // draw progress
        paint.color = trackColor
        // The right edge follows thumbX, so the filled segment ends under the thumb.
        canvas.drawRoundRect(
            HORIZONTAL_PADDING.toFloat(),
            trackTop,
            thumbX,
            trackTop + TRACK_HEIGHT,
            TRACK_CORNER_RADIUS.toFloat(),
            TRACK_CORNER_RADIUS.toFloat(),
            paint
        )

        // draw thumb circle
        paint.color = thumbColor
        canvas.drawCircle((thumbX), viewHeight / 2, thumbRadius, paint)
    }

    override fun onTouchEvent(event: MotionEvent): Boolean {
        // Clamping pins the thumb at either end when a drag goes past the track, so the fraction
        // stays within 0..1.
        thumbX = event.getX().coerceIn(
            HORIZONTAL_PADDING.toFloat(),
            HORIZONTAL_PADDING + barWidth.toFloat()
        )
        invalidate()
        // With the 880px bar above, a touch at x=500 gives (500 - 60) / 880 = 0.5.
        val progress = (thumbX - HORIZONTAL_PADDING) / barWidth
        onSeek(progress)

        when (event.action) {
            MotionEvent.ACTION_DOWN -> {
                isPressed = true
                // Starts from the current radius, so a press during a running shrink grows
                // smoothly from wherever it had reached.
                startAnimation(SeekAnimation(thumbRadius, PRESSED_THUMB_RADIUS.toFloat()))
            }
            MotionEvent.ACTION_UP -> {
                isPressed = false
                onPressUp(progress)
                startAnimation(SeekAnimation(thumbRadius, MIN_THUMB_RADIUS.toFloat()))
            }
            // Cancel shrinks the thumb but, unlike ACTION_UP, does not call onPressUp.
            MotionEvent.ACTION_CANCEL -> {
                isPressed = false
                startAnimation(SeekAnimation(thumbRadius, MIN_THUMB_RADIUS.toFloat()))
            }
        }
        // Returning true keeps this view receiving the rest of the gesture.
        return true
    }

    fun setProgress(progress: Float) {
        this.progress = progress
        if (!isPressed) {
            // Inverse of the touch mapping: 0.5 on the 880px bar puts the thumb back at 60 + 440 =
            // 500.
            thumbX = HORIZONTAL_PADDING + barWidth * progress
            invalidate()
        }
    }

    inner class SeekAnimation(private val startRadius: Float, endRadius: Float) : Animation() {

        private val radiusDelta = endRadius - startRadius

        init {
            duration = 200
        }

        override fun applyTransformation(interpolatedTime: Float, t: Transformation?) {
            // Blends linearly over the 200 ms duration; each invalidate redraws onDraw with the
            // new radius.
            thumbRadius = startRadius + radiusDelta * interpolatedTime
            invalidate()
        }
    }
}
