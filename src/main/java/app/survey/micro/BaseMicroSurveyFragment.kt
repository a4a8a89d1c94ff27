/*
 * Base for micro-survey screens that tints the host window when the display style is applied. The
 * status bar takes the scheme's answer color in full-screen mode and is transparent otherwise. The
 * fragment's root view gets that same answer color at the survey-background dim opacity.
 * MicroSurveyFragment calls super.applyDisplayStyle first to keep this behavior.
 */
package app.survey.micro

import base.BaseLayoutFragment
import base.DisplayEngine
import base.DisplayConfiguration
import android.graphics.Color
import android.view.View
import android.view.WindowManager
import com.talsano.surveys.entities.colors.MicroColorControlOpacity
import com.talsano.surveys.entities.survey.theme.MicroColorScheme
import survey.drawable.ColorUtils

abstract class BaseMicroSurveyFragment(contentLayoutId: Int) : BaseLayoutFragment<MicroColorScheme>(contentLayoutId) {
    private fun setStatusBarColor(color: Int) {
        requireActivity().window.apply {
            // The window draws the statusBarColor only while this flag is set, so it is added
            // before the color.
            addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS)
            statusBarColor = color
        }
    }
    private fun applyBackgroundDim(color: Int) {
        val themeBackgroundColorEe = ColorUtils.withOpacity(color, MicroColorControlOpacity.SurveyBackgroundDim.opacityValue)
        requireView().setBackgroundColor(themeBackgroundColorEe)
    }
    override fun applyDisplayStyle(
        view: View,
        displayEngine: DisplayEngine,
        displayConfiguration: DisplayConfiguration,
        colorScheme: MicroColorScheme
    ) {
        // The status bar is only tinted when the survey covers the whole screen
        val statusBarColor = when {
            !displayEngine.isFullScreen() -> Color.TRANSPARENT
            else -> colorScheme.answer
        }
        setStatusBarColor(statusBarColor)
        applyBackgroundDim(colorScheme.answer)
    }
}
