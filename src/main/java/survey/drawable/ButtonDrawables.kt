/*
 * Builds button text colors and backgrounds from the survey color scheme, keyed on the enabled
 * state. Filled and outlined backgrounds are rounded rectangles whose fill or stroke color comes
 * from a ColorStateList. addInset then wraps each in a LayerDrawable with a focus layer on top.
 * That focus layer reuses the answer-background helpers: a border outline when focused,
 * transparent otherwise. Every call builds fresh drawable instances, so separate views get
 * separate objects.
 */
package survey.drawable

import android.content.Context
import android.content.res.ColorStateList
import android.graphics.drawable.Drawable
import android.graphics.drawable.GradientDrawable
import android.graphics.drawable.LayerDrawable
import android.graphics.drawable.StateListDrawable
import app.survey.state.DimenRes
import com.talsano.surveys.entities.colors.MicroColorControlOpacity
import com.talsano.surveys.entities.survey.theme.MicroColorScheme

object ButtonDrawables {
    /**
     * Enabled text uses the opaque button color. Disabled text uses that same opaque color at the
     * disabled-text opacity, so any alpha in the scheme color does not compound with the opacity.
     */
    fun createTextColor(colorScheme: MicroColorScheme): ColorStateList {
        val buttonColor = ColorUtils.opaque(colorScheme.button)
        val colors = intArrayOf(
            buttonColor,
            ColorUtils.withOpacity(
                color = buttonColor,
                opacity = MicroColorControlOpacity.ButtonTextDisabled.opacityValue
            )
        )
        // The entries pair by index with colors; state_enabled is tried first and the negated
        // attribute matches only disabled views.
        val states = arrayOf(
            intArrayOf(android.R.attr.state_enabled),
            intArrayOf(-android.R.attr.state_enabled)
        )
        return ColorStateList(states, colors)
    }

    /**
     * Only a focus outline with the default corner radius and no fill, so the view's own content
     * shows through when unfocused.
     */
    fun createDefaultBackground(context: Context): Drawable {
        val stateDrawable = createStateDrawable(
            context,
            context.resources.getDimension(DimenRes.defaultCornerRadius)
        )
        return stateDrawable
    }

    /**
     * The fill follows the enabled state: button color when enabled, and the same color at the
     * disabled-button opacity otherwise.
     */
    fun createFilledButton(context: Context, colorScheme: MicroColorScheme): Drawable {
        val states = arrayOf(
            intArrayOf(android.R.attr.state_enabled),
            intArrayOf(-android.R.attr.state_enabled)
        )
        val colors = intArrayOf(
            colorScheme.button,
            ColorUtils.withOpacity(
                color = colorScheme.button,
                opacity = MicroColorControlOpacity.ButtonDisabled.opacityValue
            )
        )
        val background = GradientDrawable()
        background.shape = GradientDrawable.RECTANGLE
        background.cornerRadius = context.resources.getDimension(DimenRes.buttonCornerRadius)
        background.setColor(ColorStateList(states, colors))

        return addInset(background, context)
    }

    /**
     * Only a stroke is set, with no fill. The border is the button color at full opacity when
     * enabled. When disabled, it is the answer color at the outlined-disabled opacity.
     */
    fun createOutlinedButton(context: Context, colorScheme: MicroColorScheme): Drawable {
        val states = arrayOf(
            intArrayOf(android.R.attr.state_enabled),
            intArrayOf(-android.R.attr.state_enabled)
        )
        val colors = intArrayOf(
            ColorUtils.withOpacity(
                color = colorScheme.button,
                opacity = 1.0f
            ),
            ColorUtils.withOpacity(
                color = colorScheme.answer,
                opacity = MicroColorControlOpacity.OutlinedButtonBorderDisabled.opacityValue
            )
        )
        val borderWidth = context.resources.getDimensionPixelSize(DimenRes.borderWidth)
        val background = GradientDrawable()
        background.shape = GradientDrawable.RECTANGLE
        background.cornerRadius = context.resources.getDimension(DimenRes.buttonCornerRadius)
        background.setStroke(borderWidth, ColorStateList(states, colors))

        return addInset(background, context)
    }

    /**
     * Same focused-first ordering as the answer-background state list. A StateListDrawable takes
     * the first matching entry, and the empty array matches every state.
     */
    private fun createStateDrawable(context: Context, buttonCornerSize: Float): Drawable {
        val emptyDrawable = AnswerBackgroundDrawables.createEmptyBackground(context, buttonCornerSize)
        val transparentDrawable = AnswerBackgroundDrawables.createTransparentDrawable()
        return StateListDrawable().apply {
            addState(
                intArrayOf(android.R.attr.state_focused),
                emptyDrawable
            )
            addState(intArrayOf(), transparentDrawable)
        }
    }

    // Layers the focus state drawable over the background, extended outward by the button border width
    private fun addInset(drawable: Drawable, context: Context): Drawable {
        val stateDrawable = createStateDrawable(
            context,
            context.resources.getDimension(DimenRes.buttonCornerRadius)
        )
        val buttonBorderWidth = context.resources.getDimensionPixelSize(DimenRes.buttonBorderWidth)
        val layerDrawable = LayerDrawable(arrayOf(drawable, stateDrawable))
        // Index 1 is the focus layer. For example, with a button border width of 2 pixels on a 100
        // by 40 button, the focus layer is drawn 104 by 44 starting at -2, -2. That puts the
        // outline around the button, not over its edge.
        layerDrawable.setLayerInset(
            1,
            -buttonBorderWidth,
            -buttonBorderWidth,
            -buttonBorderWidth,
            -buttonBorderWidth
        )
        return layerDrawable
    }
}
