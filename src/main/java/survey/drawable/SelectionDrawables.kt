/*
 * Builds the selection marker icon and its pressed ripple, both tinted with the scheme's answer
 * color. createSelectionIcon loads the icon for the given selection type and tints it.
 * createRippleBackground uses the answer color at the pressed opacity for both the ripple and a
 * circular content layer beneath it.
 */
package survey.drawable

import android.content.Context
import android.content.res.ColorStateList
import android.graphics.drawable.Drawable
import android.graphics.drawable.GradientDrawable
import android.graphics.drawable.RippleDrawable
import androidx.core.content.ContextCompat
import androidx.core.graphics.BlendModeColorFilterCompat
import androidx.core.graphics.BlendModeCompat
import com.talsano.surveys.entities.attributes.MicroTalsanoSelectionType
import com.talsano.surveys.entities.colors.MicroColorControlOpacity
import com.talsano.surveys.entities.survey.theme.MicroColorScheme

object SelectionDrawables {
    fun createSelectionIcon(
        context: Context,
        colorScheme: MicroColorScheme,
        selectionType: MicroTalsanoSelectionType
    ): Drawable? {
        val drawable = ContextCompat.getDrawable(context, selectionType.getDrawableRes())
        // SRC_ATOP keeps the icon's alpha and replaces its colors with the answer color. A null
        // drawable skips the filter and is returned as null.
        drawable?.setColorFilter(
            BlendModeColorFilterCompat.createBlendModeColorFilterCompat(colorScheme.answer, BlendModeCompat.SRC_ATOP)
        )
        return drawable
    }

    fun createRippleBackground(colorScheme: MicroColorScheme): RippleDrawable {
        val opaqueAnswerColor = ColorUtils.withOpacity(colorScheme.answer, MicroColorControlOpacity.Pressed.opacityValue)
        val background = createCircleDrawable(opaqueAnswerColor)
        // With no mask layer, the ripple is clipped to the content layers, which keeps it inside
        // the circle.
        return RippleDrawable(ColorStateList.valueOf(opaqueAnswerColor), null, background)
    }

    private fun createCircleDrawable(color: Int): Drawable {
        val circleDrawable = GradientDrawable()
        circleDrawable.shape = GradientDrawable.OVAL
        circleDrawable.setColor(color)
        circleDrawable.setColorFilter(
            BlendModeColorFilterCompat.createBlendModeColorFilterCompat(color, BlendModeCompat.SRC_ATOP)
        )
        return circleDrawable
    }
}
