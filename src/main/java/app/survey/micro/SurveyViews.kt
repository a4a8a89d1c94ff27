/*
 * View extensions that adapt the micro-survey card, footer and header to the display engine.
 */
package app.survey.micro

import android.view.View
import android.view.ViewGroup
import androidx.cardview.widget.CardView
import app.survey.state.DimenRes
import base.DisplayEngine
import com.talsano.surveys.entities.survey.questions.SurveyPoint
import com.talsano.surveys.presentation.base.views.MicroSurveyFooter
import com.talsano.surveys.presentation.base.views.MicroSurveyHeader

fun CardView.applyCardMargin(isDialog: Boolean) {
    // The cast throws ClassCastException unless the parent gives the card MarginLayoutParams.
    // Assigning layoutParams back makes the view request a new layout.
    layoutParams = (layoutParams as ViewGroup.MarginLayoutParams).apply {
        height = when {
            isDialog -> ViewGroup.LayoutParams.WRAP_CONTENT
            else -> ViewGroup.LayoutParams.MATCH_PARENT
        }
        val defaultTopMargin = when {
            isDialog -> resources.getDimension(DimenRes.card_top_margin).toInt()
            else -> 0
        }
        setMargins(0, defaultTopMargin, 0, 0)
    }
}

internal fun MicroSurveyFooter.updateFooterVisibility(displayEngine: DisplayEngine) {
    visibility = when {
        displayEngine.isFooterHidden() -> View.GONE
        else -> View.VISIBLE
    }
}

internal fun MicroSurveyHeader.bindHeader(displayEngine: DisplayEngine, surveyPoint: SurveyPoint) {
    val activeSurvey = displayEngine.currentSurvey()
    // Null when there is no current survey, and setupHeader receives it as is.
    val theme = activeSurvey?.theme?.settings
    setupHeader(theme, displayEngine.headerSettings())
    // The progress bar shows only when a current survey exists and its settings enable it. A null
    // survey or setting counts as off.
    setProgressValue(
        displayEngine.progressFor(surveyPoint),
        activeSurvey?.settings?.showProgressBar == true,
    )
}
