/*
 * Draws a strip across the top of every laid-out RecyclerView item, with a border and the item's
 * module type string centered inside it. The paints and padding are resolved once, at
 * construction. onDrawOver then maps each child to its adapter position and asks the list view
 * model for that position's type. It measures the text into one shared Rect and draws.
 */
package app.modules.ui

import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.Rect
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import app.browse.ArgumentsFragment
import app.injection2.Log
import app.resid.ColorRes
import app.resid.DimenRes
import com.solvirel.app.SolvirelApp

/**
 * ItemDecoration that draws text over top of each Module displaying the Module string key.
 */
class ModuleOverlayDecoration(context: Context, private val viewModel: ArgumentsFragment) : RecyclerView.ItemDecoration() {

    private val textPaint: Paint
    private val backgroundPaint: Paint
    private val borderPaint: Paint
    /**
     * This one Rect is reused to measure every child's text, so no Rect is allocated per frame.
     * Its contents are valid only between getTextBounds and the draws for that same child.
     */
    private val textBounds: Rect

    private val padding: Int

    init {
        textPaint = Paint().apply {
            isAntiAlias = true
            color = ContextCompat.getColor(context, ColorRes.moduleOverlayText)
            style = Paint.Style.FILL
            // The text size is read from the application's resources, not from the constructor's
            // context.
            textSize = SolvirelApp.getInstance().resources.getDimensionPixelSize(
                DimenRes.moduleOverlayTextSize).toFloat()
        }

        backgroundPaint = Paint().apply {
            isAntiAlias = true
            color = ContextCompat.getColor(context, ColorRes.moduleOverlayBackground)
            style = Paint.Style.FILL
        }

        borderPaint = Paint().apply {
            isAntiAlias = true
            color = ContextCompat.getColor(context, ColorRes.moduleOverlayBorder)
            style = Paint.Style.STROKE
            // The stroke is a fixed 4 pixels and is not scaled by screen density.
            strokeWidth = 4f
        }

        textBounds = Rect()
        padding = SolvirelApp.getInstance().resources.getDimensionPixelOffset(app.resources.DimenRes.moduleOverlayPadding)
    }

    override fun onDrawOver(canvas: Canvas, parent: RecyclerView, state: RecyclerView.State) {
        super.onDrawOver(canvas, parent, state)

        for (i in 0 until parent.childCount) {
            val child = parent.getChildAt(i)

            val adapterPosition = parent.getChildAdapterPosition(child)
            // Children that are being removed or are not yet bound can report NO_POSITION. They
            // are logged and get no label.
            if (adapterPosition == RecyclerView.NO_POSITION) {
                Log.warningWithTag("ModuleOverlayItemDecoration", "NO_POSITION returned for RecyclerView child")
                continue
            }

            // A position that has no module type still gets a visible placeholder label.
            val moduleKey = viewModel.getModuleType(adapterPosition) ?: "no module type!"

            val padding = padding

            // measure text on textPaint
            textBounds.setEmpty()
            textPaint.getTextBounds(moduleKey, 0, moduleKey.length, textBounds)

            // Example: a child with left 0 and width 300, and text 100 wide, gives textX 100,
            // which centers the text. With padding 8 and text height 20, the strip runs from top+8
            // to top+44, and the text baseline sits at top+36.
            val textX = (child.left + child.width / 2 - textBounds.width() / 2).toFloat()
            val textY = (child.top + 2 * padding + textBounds.height()).toFloat()

            val rectX1 = (child.left + padding).toFloat()
            val rectX2 = (child.right - padding).toFloat()
            val rectY1 = (child.top + padding).toFloat()
            val rectY2 = (rectY1 + 2 * padding + textBounds.height())

            // draw background, border, and finally text
            canvas.drawRect(rectX1, rectY1, rectX2, rectY2, backgroundPaint)
            // Drawing order matters: the border is stroked over the filled background, and the
            // text comes last so neither rectangle covers it.
            canvas.drawRect(rectX1, rectY1, rectX2, rectY2, borderPaint)
            canvas.drawText(moduleKey, textX, textY, textPaint)
        }
    }
}
