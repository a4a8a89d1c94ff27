/*
 * Builds answer-row backgrounds as state lists of rounded GradientDrawables that differ by whether
 * the view is focused. Each public builder makes two variants and hands them to
 * createStateDrawable. Its focused entry takes the first argument, and its catch-all entry takes
 * the second. Fill colors come from the scheme's answer color at the answer-background opacity.
 * Border width and border color come from shared dimension and color resources.
 */
package survey.drawable

import android.content.Context
import android.graphics.Color
import android.graphics.drawable.Drawable
import android.graphics.drawable.GradientDrawable
import android.graphics.drawable.StateListDrawable
import androidx.core.content.ContextCompat
import app.survey.state.ColorRes
import app.survey.state.DimenRes
import com.talsano.surveys.entities.colors.MicroColorControlOpacity
import com.talsano.surveys.entities.survey.theme.MicroColorScheme

object AnswerBackgroundDrawables {
    /**
     * When focused, the row shows a border-colored stroke. Otherwise the stroke is the answer
     * color if isSingleAnswerSelected is true, else transparent. Both variants share the same fill
     * and corner radius.
     */
    fun createAnswerBackground(
        context: Context,
        colorScheme: MicroColorScheme,
        isSingleAnswerSelected: Boolean
    ): Drawable {
        val defaultColor = ColorUtils.withOpacity(
            color = colorScheme.answer,
            opacity = MicroColorControlOpacity.AnswerBackground.opacityValue
        )

        val borderWith = getBorderWidth(context)
        val borderColor = getBorderColor(context)
        // getDimension returns a float pixel value, which matches GradientDrawable's cornerRadius
        // type.
        val cornerSize = context.resources.getDimension(DimenRes.answerCornerRadius)
        val lostFocusDrawable = GradientDrawable().apply {
            setColor(defaultColor)
            setStroke(borderWith, borderColor)
            cornerRadius = cornerSize
        }
        val hasFocusDrawable = GradientDrawable().apply {
            setColor(defaultColor)
            setStroke(borderWith, if (isSingleAnswerSelected) colorScheme.answer else Color.TRANSPARENT)
            cornerRadius = cornerSize
        }
        return createStateDrawable(lostFocusDrawable, hasFocusDrawable)
    }

    /**
     * Focused views get a border outline on a transparent fill; in any other state the background
     * is fully transparent. The default corner radius of 0 gives square corners.
     */
    fun createEmptyBackground(context: Context, cornerSize: Float = 0F): Drawable {
        val lostFocusDrawable = GradientDrawable().apply {
            setColor(Color.TRANSPARENT)
            setStroke(
                getBorderWidth(context),
                getBorderColor(context)
            )
            cornerRadius = cornerSize
        }
        return createStateDrawable(lostFocusDrawable, createTransparentDrawable())
    }

    /**
     * Uses its own corner radius resource. When focused, the row gets an answer-colored stroke;
     * otherwise it has fill only and no stroke.
     */
    fun createSelectedBackground(context: Context, colorScheme: MicroColorScheme): Drawable {
        val defaultColor = ColorUtils.withOpacity(
            color = colorScheme.answer,
            opacity = MicroColorControlOpacity.AnswerBackground.opacityValue
        )

        val cornerSize = context.resources.getDimension(DimenRes.selectedAnswerCornerRadius)
        val lostFocusDrawable = GradientDrawable().apply {
            setColor(defaultColor)
            setStroke(getBorderWidth(context), colorScheme.answer)
            cornerRadius = cornerSize
        }
        val hasFocusDrawable = GradientDrawable().apply {
            setColor(defaultColor)
            cornerRadius = cornerSize
        }
        return createStateDrawable(lostFocusDrawable, hasFocusDrawable)
    }

    fun createTransparentDrawable(): Drawable = GradientDrawable().apply { setColor(Color.TRANSPARENT) }

    /**
     * A StateListDrawable uses the first entry whose states match, and an empty state array
     * matches everything. The focused entry must therefore be added first, or it would never be
     * chosen.
     */
    private fun createStateDrawable(
        lostFocusDrawable: Drawable,
        hasFocusDrawable: Drawable
    ): StateListDrawable {
        return StateListDrawable().apply {
            addState(
                intArrayOf(android.R.attr.state_focused),
                lostFocusDrawable
            )
            addState(
                intArrayOf(),
                hasFocusDrawable
            )
        }
    }

    /**
     * getDimensionPixelSize rounds to whole pixels, which is what setStroke takes.
     */
    private fun getBorderWidth(context: Context): Int {
        return context.resources.getDimensionPixelSize(DimenRes.borderWidth)
    }

    private fun getBorderColor(context: Context): Int {
        return ContextCompat.getColor(context, ColorRes.borderColor)
    }
}
