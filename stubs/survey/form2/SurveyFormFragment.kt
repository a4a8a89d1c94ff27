// Stand-in for the survey SDK's contact form of the micro theme (the SDK is not served): one text
// input a field, typed by the field's kind; each filled field is an answer under the field's id.
package survey.form2

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import app.survey.state.R
import com.talsano.surveys.entities.models.QuestionValidationState
import com.talsano.surveys.entities.survey.questions.form.SurveyFormSurveyPoint
import com.talsano.surveys.entities.survey.theme.MicroColorScheme
import com.talsano.surveys.infrastructure.network.SurveyAnswer
import com.talsano.surveys.widgets.MicroTalsanoTextInput
import survey.form.BaseFormSurveyPoint
import survey.util.requireArgument

class SurveyFormFragment : BaseFormSurveyPoint<MicroColorScheme>() {
    private val surveyPoint: SurveyFormSurveyPoint by lazy { requireArgument(SURVEY_POINT) }
    private lateinit var fieldsLayout: LinearLayout
    private val inputs = ArrayList<MicroTalsanoTextInput>()
    private val texts = HashMap<Long, String>()

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? =
        inflater.inflate(R.layout.survey_form, container, false)

    override fun bindViews(view: View) {
        fieldsLayout = view.findViewById(R.id.formFields)
    }

    override fun applyColorScheme(colorScheme: MicroColorScheme) {
        inputs.forEach { it.c(colorScheme) }
    }

    override fun setupContent() {
        surveyPoint.settings.fields.forEach { field ->
            val input = MicroTalsanoTextInput(requireContext())
            input.setInputHint(field.label.orEmpty())
            input.setInputType(getFieldFlags(field.type))
            input.e(texts[field.id]) {
                texts[field.id] = it
                questionListener.onValidationChanged(QuestionValidationState(isValid()))
            }
            inputs += input
            fieldsLayout.addView(input)
        }
        surveyColorScheme?.let { applyColorScheme(it) }
        questionListener.onValidationChanged(QuestionValidationState(isValid()))
    }

    override fun getAnswers(): List<SurveyAnswer> = surveyPoint.settings.fields
        .filter { !texts[it.id].isNullOrBlank() }
        .map { field ->
            SurveyAnswer().apply {
                answerType = field.type
                answerId = field.id
                content = texts[field.id]
            }
        }

    /** Every required field is filled. */
    override fun isValid(): Boolean = surveyPoint.settings.fields.all { !it.required || !texts[it.id].isNullOrBlank() }

    object Factory2 {
        @JvmStatic
        fun newInstance(surveyPoint: SurveyFormSurveyPoint): SurveyFormFragment = SurveyFormFragment().apply {
            arguments = Bundle().apply { putParcelable(SURVEY_POINT, surveyPoint) }
        }
    }

    private companion object {
        const val SURVEY_POINT = "SURVEY_POINT"
    }
}
