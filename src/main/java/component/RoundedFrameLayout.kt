/*
 * Clips a FrameLayout to a rounded rectangle. The radius comes from a dimension resource unless
 * the XML overrides it. side picks one edge whose corners stay rounded: the outline is pushed out
 * past the opposite edge, so those corners fall outside the view. Setting side installs the
 * outline provider, and clipToOutline makes drawing follow it.
 */
package component

import android.content.Context
import android.graphics.Outline
import android.graphics.Rect
import android.util.AttributeSet
import android.view.View
import android.view.ViewOutlineProvider
import android.widget.FrameLayout
import app.resid.DimenRes
import app.resid.StyleableIds

class RoundedFrameLayout @JvmOverloads constructor(
    context: Context, attributeSet: AttributeSet? = null, defStyleAttr: Int = 0
) : FrameLayout(context, attributeSet, defStyleAttr) {

    private var cornerRadius = context.resources.getDimension(DimenRes.roundedCornerRadius)
    /**
     * readAttributes always assigns this, even null, so the provider is installed during init.
     * With null or an unknown value, all four corners are rounded.
     */
    var side :String? = null
        set(value) {
            field = value
            outlineProvider = object : ViewOutlineProvider() {
                override fun getOutline(view: View, outline: Outline) {
                    outline.setRoundRect(
                        computeClipRect(view),
                        cornerRadius
                    )
                }

            }
        }

    /**
     * Declared above init because initializers run in order; readAttributes reads this property.
     */
    val attrs : AttributeSet? = attributeSet

    init {
        readAttributes()
        clipToOutline = true
    }

    private fun  computeClipRect(view: View) : Rect{
        val clipLeft = 0
        val clipTop = 0
        val clipRight = view.width
        val clipBottom = view.height

        // Moving an edge out by the radius hides the rounded corners on that edge
        val clippedLeftRight = 0 - cornerRadius
        val clippedTopBottom = 0 - cornerRadius

        // With width 200, height 100 and radius 16, "top" gives (0,0,200,116), so only the top
        // corners are rounded. "bottom" gives (0,-16,200,100), "right" moves left to -16, and
        // "left" moves right to 216. toInt drops any fractional part of the radius.
        when(side) {
            "top" -> return Rect(clipLeft, clipTop, clipRight, (clipBottom + cornerRadius).toInt())
            "bottom"-> return Rect(clipLeft, clippedTopBottom.toInt(), clipRight, clipBottom)
            "right"-> return Rect(clippedLeftRight.toInt(), clipTop, clipRight,clipBottom)
            "left" -> return Rect(clipLeft,clipTop, (clipRight + cornerRadius).toInt(), clipBottom)

        }
        return Rect(clipLeft, clipTop, clipRight, clipBottom)
    }

    private fun readAttributes() {
        context.obtainStyledAttributes(attrs, StyleableIds.roundedFrameLayout, 0, 0).run {
            try {
                cornerRadius = getDimension(StyleableIds.roundedFrameLayoutCornerRadius, cornerRadius)
                side = getString(StyleableIds.roundedFrameLayoutSide)
            } finally {
                recycle()
            }
        }
    }
}
