/*
 * Builds the checkbox-style answer button background by recoloring a shared drawable resource. The
 * fill is the answer color at the answer-background opacity, and a stroke in the full answer color
 * is added only when the answer is selected.
 */
package survey.drawable

import android.content.Context
import android.graphics.drawable.Drawable
import android.graphics.drawable.GradientDrawable
import androidx.core.content.ContextCompat
import app.survey.state.DimenRes
import app.survey.state.DrawableRes
import com.talsano.surveys.entities.colors.MicroColorControlOpacity
import com.talsano.surveys.entities.survey.theme.MicroColorScheme

object CheckboxDrawables {
    fun createSelectedButtonBackground(
        context: Context,
        colorScheme: MicroColorScheme,
        isSelected: Boolean
    ): Drawable? {
        // If the resource lookup yields null, the caller gets no background.
        val drawable = ContextCompat.getDrawable(context, DrawableRes.buttonBackground) ?: return null
        // mutate gives this instance its own state, so recoloring it does not change other
        // drawables loaded from the same resource. The cast throws if the resource is not a
        // GradientDrawable.
        val mutatedDrawable = drawable.mutate() as GradientDrawable
        val backgroundColor = ColorUtils.withOpacity(
            color = colorScheme.answer,
            opacity = MicroColorControlOpacity.AnswerBackground.opacityValue
        )
        mutatedDrawable.setColor(backgroundColor)
        // When not selected, the stroke is left exactly as the resource defines it.
        if (isSelected) {
            val selectionStrokeWidth = context.resources.getDimensionPixelSize(DimenRes.selectionStrokeWidth)
            mutatedDrawable.setStroke(selectionStrokeWidth, colorScheme.answer)
        }
        return mutatedDrawable
    }
}
