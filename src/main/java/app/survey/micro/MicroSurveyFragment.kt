/*
 * Builds the main micro-survey screen when the display style is applied. After the base window
 * tinting and inset padding, it looks up its child views, attaches listeners, sizes the card, and
 * sets clipping and colors. The question controller then places the question content and the
 * submit step into their containers. Title, introduction, the answer-required label, header and
 * footer are filled from the controller's current survey point and messages and from the display
 * engine. Every view field is lateinit and set only in bindViews, and each call assigns them
 * again.
 */
package app.survey.micro

import base.ClickListener
import base.DisplayConfiguration
import base.DisplayEngine
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.cardview.widget.CardView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.graphics.BlendModeColorFilterCompat
import androidx.core.graphics.BlendModeCompat
import app.survey.state.Id
import app.survey.state.Layout2
import app.survey.state.Strings
import app.survey3.CardInsetsHelper
import com.talsano.surveys.entities.survey.theme.MicroColorScheme
import com.talsano.surveys.presentation.base.views.MicroSurveyFooter
import com.talsano.surveys.presentation.base.views.MicroSurveyHeader
import survey.util.StringUtils
import survey.view.applyText
import survey.view.applyTextColor
import survey.drawable.AnswerBackgroundDrawables

class MicroSurveyFragment : BaseMicroSurveyFragment(Layout2.fragment_micro_survey) {
    private lateinit var viewContainer: CardView
    private lateinit var surveyContainer: ConstraintLayout
    private lateinit var surveyHeaderView: MicroSurveyHeader
    private lateinit var surveyTitleTextView: TextView
    private lateinit var surveyIntroductionTextView: TextView
    private lateinit var answerRequiredTextView: TextView
    private lateinit var surveyFooterView: MicroSurveyFooter
    override fun applyDisplayStyle(
        view: View,
        displayEngine: DisplayEngine,
        displayConfiguration: DisplayConfiguration,
        colorScheme: MicroColorScheme,
    ) {
        super.applyDisplayStyle(view, displayEngine, displayConfiguration, colorScheme)
        CardInsetsHelper.applyInsetPadding(view)
        // Must come before every step below, since they read the lateinit fields, and reading one
        // earlier throws UninitializedPropertyAccessException.
        bindViews(view)
        setupListeners(displayEngine)
        // When not full screen the card behaves as a dialog: it wraps its content and sits below a
        // top margin. In full screen it fills the parent with no margin.
        viewContainer.applyCardMargin(isDialog = !displayEngine.isFullScreen())
        // Runs before the controller attaches content, so the containers already have their
        // clipping set.
        setupClipping(view, displayConfiguration)
        applyColors(colorScheme)
        questionController().attachContent(this, Id.content_container)
        questionController().attachSubmit(this, Id.submit_container)
        bindTexts(displayEngine)
        // The label is hidden without taking space when an answer is optional.
        answerRequiredTextView.visibility =
            if (questionController().isAnswerRequired()) {
                View.VISIBLE
            } else {
                View.GONE
            }
        // Passes the survey's own answer-required text to labelOrDefault, with the answer_required
        // string resource as the default.
        answerRequiredTextView.text = StringUtils.labelOrDefault(
            questionController().surveyMessages().answerRequiredText,
            getString(Strings.answer_required),
        )
        surveyHeaderView.bindHeader(displayEngine, questionController().surveyPoint)
        surveyFooterView.updateFooterVisibility(displayEngine)
    }
    private fun bindViews(view: View) {
        viewContainer = view.findViewById(Id.view_container)
        surveyContainer = view.findViewById(Id.survey_container)
        surveyHeaderView = view.findViewById(Id.survey_header)
        surveyTitleTextView = view.findViewById(Id.survey_title)
        surveyIntroductionTextView = view.findViewById(Id.survey_introduction)
        answerRequiredTextView = view.findViewById(Id.answer_required)
        surveyFooterView = view.findViewById(Id.survey_footer)
    }
    private fun setupListeners(displayEngine: DisplayEngine) {
        surveyHeaderView.setOnCloseButtonListener(object : ClickListener() {
            override fun onClicked(v: View) {
                displayEngine.closeSurvey()
            }
        })
        // activity is nullable here and is passed on as is to the controller.
        surveyFooterView.onPoweredByClick = { questionController().openPoweredByLink(activity) }
    }
    private fun setupClipping(view: View, displayConfiguration: DisplayConfiguration) {
        // The body and the content container follow the same configuration flag. When it is off,
        // children may draw outside their bounds.
        view.findViewById<ViewGroup>(Id.survey_body).clipChildren = displayConfiguration.shouldClipChildren()
        view.findViewById<ViewGroup>(Id.content_container).clipChildren = displayConfiguration.shouldClipChildren()
    }
    private fun applyColors(colorScheme: MicroColorScheme) {
        // SRC_IN keeps the shape of the container's background drawable and replaces its color
        // with the scheme background.
        val themeBackgroundColorEe = BlendModeColorFilterCompat.createBlendModeColorFilterCompat(
            colorScheme.background,
            BlendModeCompat.SRC_IN,
        )
        surveyContainer.background.colorFilter = themeBackgroundColorEe
        surveyHeaderView.a(colorScheme)
        surveyTitleTextView.background = AnswerBackgroundDrawables.createEmptyBackground(requireContext())
        surveyTitleTextView.applyTextColor(colorScheme.question)
        surveyIntroductionTextView.background = AnswerBackgroundDrawables.createEmptyBackground(requireContext())
        surveyIntroductionTextView.applyTextColor(colorScheme.question)
        answerRequiredTextView.setTextColor(colorScheme.question)
        surveyFooterView.applyColorScheme(colorScheme)
    }
    private fun bindTexts(displayEngine: DisplayEngine) {
        val title = questionController().surveyPoint.title
        // The title and introduction both pass through the engine's text formatter before being
        // shown.
        surveyTitleTextView.applyText(displayEngine.textFormatter().format(title))
        val intro = questionController().surveyPoint.introduction
        surveyIntroductionTextView.applyText(displayEngine.textFormatter().format(intro))
    }
}
