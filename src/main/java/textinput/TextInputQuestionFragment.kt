/*
 * Survey question screen with one multi-line text field, whose text in inputText drives
 * validation, answers and saved state. setupContent restores text stored under the survey point's
 * id and hands the field a lambda that stores new text and revalidates. It then reports the
 * initial validation, and onStop saves the text back. bindViews must set the lateinit
 * inputTextView before setupContent or applyColorScheme run, or access throws. Factory2 puts the
 * survey point and placeholder into the arguments.
 */
package textinput

import android.os.Bundle
import android.text.InputType
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import app.survey.state.Id
import app.survey.state.Layout2
import app.survey.state.Strings
import app.survey3.SurveyValidator
import com.talsano.surveys.entities.survey.questions.question.SurveyQuestionSurveyPoint
import com.talsano.surveys.entities.survey.theme.MicroColorScheme
import com.talsano.surveys.infrastructure.network.SurveyAnswer
import com.talsano.surveys.widgets.MicroTalsanoTextInput
import survey.base.BaseFragment as QuestionFragment
import survey.util.StringUtils
import extensions.getArgument

class TextInputQuestionFragment : QuestionFragment<MicroColorScheme>() {

    private lateinit var inputTextView: MicroTalsanoTextInput
    /**
     * Lazy so the argument is read on first use, once arguments exist.
     */
    private val surveyPoint by lazy { getArgument<SurveyQuestionSurveyPoint>(SURVEY_POINT) }
    private var inputText = ""

    /**
     * Recomputed on every read from the mandatory flag and whether inputText is non-blank, so it
     * always tracks the current text.
     */
    private val validationState
        get() = SurveyValidator
                .validateOptional(surveyPoint.isMandatory, inputText.isNotBlank())

    /**
     * A null bundle or missing key yields an empty string.
     */
    private fun readInputText(savedState: Bundle?) =
            savedState?.getString(INPUT_TEXT) ?: ""

    private fun saveInputText() {
        val state = Bundle()
        state.putString(INPUT_TEXT, inputText)
        // Keyed by survey point id so setupContent restores it when this question is shown again.
        getStateStore().save(surveyPoint.id, state)
    }

    private fun updateValidationState() {
        questionListener.onValidationChanged(validationState)
    }

    override fun setupContent() {
        val savedState = getStateStore().restore(surveyPoint.id)
        inputText = readInputText(savedState)

        inputTextView.e(inputText) { text ->
            inputText = text
            updateValidationState()
        }

        val placeholder = requireArguments().getString(TEXT_PLACEHOLDER)
        val defaultText = getString(Strings.defaultInputHint)

        inputTextView.setInputHint(StringUtils.orDefault(placeholder, defaultText))
        inputTextView.setInputType(InputType.TYPE_CLASS_TEXT or
                InputType.TYPE_TEXT_FLAG_MULTI_LINE)

        inputTextView.f()

        // Reports validation once even without any text change, so restored text is reflected
        // immediately.
        updateValidationState()
    }

    override fun bindViews(view: View): Unit = with(view) {
        inputTextView = findViewById(Id.inputText)
    }

    override fun applyColorScheme(colorScheme: MicroColorScheme) {
        inputTextView.c(colorScheme)
    }

    override fun onCreateView(
            inflater: LayoutInflater,
            container: ViewGroup?,
            savedInstanceState: Bundle?
    ): View? {
        return inflater
                .inflate(Layout2.textInputQuestion, container, false)
    }

    override fun onStop() {
        super.onStop()
        saveInputText()
    }

    override fun getAnswers(): List<SurveyAnswer> {
        // Whitespace-only text gives no answer; otherwise the same text fills both answer and
        // content.
        if (inputText.isBlank()) return emptyList()

        val answer = SurveyAnswer().apply {
            answer = inputText
            content = inputText
        }

        return listOf(answer)
    }

    override fun isValid() = validationState.isSuccess

    object Factory2 {

        @JvmStatic
        fun newInstance(surveyPoint: SurveyQuestionSurveyPoint, textPlaceholder: String)
                : TextInputQuestionFragment {

            return TextInputQuestionFragment().apply {
                arguments = Bundle().apply {
                    putParcelable(SURVEY_POINT, surveyPoint)
                    putString(TEXT_PLACEHOLDER, textPlaceholder)
                }
            }
        }
    }

    companion object {
        private const val SURVEY_POINT = "SURVEY_POINT"
        private const val TEXT_PLACEHOLDER = "TEXT_PLACEHOLDER"
        private const val INPUT_TEXT = "INPUT_TEXT"
    }
}
