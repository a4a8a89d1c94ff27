// Stand-in for the survey SDK's date question of the micro theme (the SDK is not served): a date
// picker, with a comment field where the point takes one; the picked date is sent as yyyy-MM-dd.
package com.talsano.surveys.presentation.question.date.micro

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.DatePicker
import app.survey.state.Id
import app.survey.state.R
import app.survey.state.Strings
import app.survey3.SurveyValidator
import com.talsano.surveys.entities.models.QuestionValidationState
import com.talsano.surveys.entities.survey.questions.question.SurveyQuestionSurveyPoint
import com.talsano.surveys.entities.survey.questions.question.date.SurveyPointDateSettings
import com.talsano.surveys.entities.survey.theme.MicroColorScheme
import com.talsano.surveys.infrastructure.network.SurveyAnswer
import com.talsano.surveys.widgets.MicroTalsanoCommentField
import survey.base.BaseFragment
import survey.util.StringUtils
import survey.util.requireArgument
import java.util.Calendar

/**
 * The date stays null until the picker is changed, because the listener passed to DatePicker.init
 * fires only on change, so the preset today gives no answer. DatePicker months start at 0, so
 * month 0 becomes 01. Validation is reported at setup and on each date change, not on comment
 * edits; b_2.a builds the arguments.
 */
class a_2 : BaseFragment<MicroColorScheme>() {
    private val surveyPoint: SurveyQuestionSurveyPoint by lazy { requireArgument(SURVEY_POINT) }
    private val settings: SurveyPointDateSettings
        get() = surveyPoint.settings as SurveyPointDateSettings
    private lateinit var datePicker: DatePicker
    private lateinit var commentField: MicroTalsanoCommentField
    private var date: String? = null
    private var comment = ""

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? =
        inflater.inflate(R.layout.survey_date_question, container, false)

    override fun bindViews(view: View) {
        datePicker = view.findViewById(R.id.datePicker)
        commentField = view.findViewById(Id.commentField)
    }

    override fun applyColorScheme(colorScheme: MicroColorScheme) {
        commentField.c(colorScheme)
    }

    override fun setupContent() {
        val today = Calendar.getInstance()
        datePicker.init(today.get(Calendar.YEAR), today.get(Calendar.MONTH), today.get(Calendar.DAY_OF_MONTH)) { _, year, month, day ->
            date = "%04d-%02d-%02d".format(year, month + 1, day)
            questionListener.onValidationChanged(validationState())
        }
        if (settings.addComment == true) {
            commentField.visibility = View.VISIBLE
            commentField.setInputHint(StringUtils.orDefault(requireArguments().getString(COMMENT_HINT), getString(Strings.microsurvey_comment_hint)))
            commentField.e(comment) { comment = it }
        }
        questionListener.onValidationChanged(validationState())
    }

    private fun validationState(): QuestionValidationState = SurveyValidator.validateDate(settings, date != null)

    override fun getAnswers(): List<SurveyAnswer> = listOfNotNull(date).map { picked ->
        SurveyAnswer().apply {
            answer = picked
            content = picked
            comment = this@a_2.comment.takeIf { it.isNotBlank() }
        }
    }

    override fun isValid(): Boolean = validationState().isSuccess

    object b_2 {
        @JvmStatic
        fun a(surveyPoint: SurveyQuestionSurveyPoint, commentHint: String): a_2 = a_2().apply {
            arguments = Bundle().apply {
                putParcelable(SURVEY_POINT, surveyPoint)
                putString(COMMENT_HINT, commentHint)
            }
        }
    }

    private companion object {
        const val SURVEY_POINT = "SURVEY_POINT"
        const val COMMENT_HINT = "COMMENT_HINT"
    }
}
