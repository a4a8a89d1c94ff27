// Stand-in for the PDF SDK's ink signature canvas (no registry serves the SDK): draws the strokes a finger makes, in the chosen ink color.
package com.pspdfkit.internal.ui.dialog.signatures

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.Path
import android.view.MotionEvent

class DrawElectronicSignatureCanvasView(context: Context) : ElectronicSignatureCanvasView(context) {

    private val strokes = mutableListOf<Pair<Path, Int>>()
    private val paint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        style = Paint.Style.STROKE
        strokeWidth = 3 * resources.displayMetrics.density
    }
    private var inkColor = 0

    init {
        setWillNotDraw(false)
    }

    fun setInkColor(color: Int) {
        inkColor = color
    }

    @SuppressLint("ClickableViewAccessibility")
    override fun onTouchEvent(event: MotionEvent): Boolean {
        when (event.actionMasked) {
            MotionEvent.ACTION_DOWN -> strokes.add(Path().apply { moveTo(event.x, event.y) } to inkColor)
            MotionEvent.ACTION_MOVE -> strokes.lastOrNull()?.first?.lineTo(event.x, event.y)
            else -> return super.onTouchEvent(event)
        }
        invalidate()
        return true
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        for ((path, color) in strokes) {
            paint.color = color
            canvas.drawPath(path, paint)
        }
    }
}
