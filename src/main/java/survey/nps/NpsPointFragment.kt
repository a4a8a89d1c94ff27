/*
 * Shows one NPS survey question as a fragment, handing view setup to NpsLayoutBinder and reporting
 * to questionListener. The adapter's selected option plus the comment text make up the answer
 * state. setupContent restores both from the state store, and onStop saves them back. Every
 * selection, comment edit and setup recomputes validation through SurveyValidator. setupContent
 * reads the lateinit views and colorScheme, so bindViews and applyColorScheme must have run before
 * it.
 */
package survey.nps

import android.os.Build
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.core.view.doOnLayout
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.RecyclerView
import app.survey.state.Id
import app.survey.state.Layout
import app.survey.state.Strings
import app.survey3.SurveyValidator
import app.survey3.ScreenUtils
import com.talsano.surveys.entities.models.QuestionValidationState
import com.talsano.surveys.entities.models.TalsanoNpsAnswerOption
import com.talsano.surveys.entities.survey.questions.nps.SurveyNpsSurveyPoint
import com.talsano.surveys.entities.survey.theme.MicroColorScheme
import com.talsano.surveys.infrastructure.network.SurveyAnswer
import com.talsano.surveys.widgets.MicroTalsanoCommentField
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import talsano.nps.ui.NpsAnswerAdapter
import survey.base.BaseFragment
import survey.util.requireArgument
import survey.util.valueOr

internal class NpsPointFragment : BaseFragment<MicroColorScheme>() {

    /**
     * Read on first access from the arguments written by Factory.newInstance.
     */
    private val surveyPoint: SurveyNpsSurveyPoint by lazy {
        requireArgument<SurveyNpsSurveyPoint>(SURVEY_POINT)
    }

    private lateinit var recyclerView: RecyclerView
    private lateinit var leftDescriptionTextView: TextView
    private lateinit var rightDescriptionTextView: TextView
    private lateinit var commentField: MicroTalsanoCommentField
    private lateinit var colorScheme: MicroColorScheme

    /**
     * Current comment text; it stays empty unless restored in setupContent or changed through
     * onCommentChanged.
     */
    private var comment = ""

    override fun applyColorScheme(colorScheme: MicroColorScheme) {
        this.colorScheme = colorScheme
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        return inflater.inflate(Layout.npsPoint, container, false)
    }

    override fun onStart() {
        super.onStart()

        getAnswerAdapter()?.onAnswerSelected = ::onAnswerSelected
    }

    override fun onStop() {
        super.onStop()

        // Persists the selection and comment under the point id so setupContent can restore them
        // when the view is recreated.
        saveState()

        getAnswerAdapter()?.onAnswerSelected = null
    }

    override fun bindViews(view: View) {
        recyclerView = view.findViewById(Id.recyclerView)
        leftDescriptionTextView = view.findViewById(Id.leftDescription)
        rightDescriptionTextView = view.findViewById(Id.rightDescription)
        commentField = view.findViewById(Id.commentField)
    }

    override fun setupContent() {
        val savedState = getStateStore().restore(surveyPoint.id)
        val selectedAnswerOption = savedState.readSelectedAnswer()
        comment = savedState.readCommentText()

        // This width value drives the portrait item sizing in NpsLayoutBinder.
        val displayMetrics = ScreenUtils.getWindowWidth(requireActivity().windowManager)

        val commentHint = requireArguments().getString(COMMENT_HINT).valueOr(
            getString(Strings.defaultCommentHint)
        )

        NpsLayoutBinder(
            context = requireContext(),
            recyclerView,
            leftDescriptionTextView,
            rightDescriptionTextView,
            commentField,
            onCommentChanged = ::onCommentChanged
        ).bind(
            NpsLayoutBinder.BindingData(
                settings = surveyPoint.settings,
                selectedAnswer = selectedAnswerOption,
                comment = comment,
                commentHint = commentHint,
                colorScheme = colorScheme,
                screenWidth = displayMetrics
            )
        )

        notifyValidationState()
    }

    /**
     * Yields an empty list when nothing is selected or no NpsAnswerAdapter is attached, and
     * exactly one answer otherwise.
     */
    override fun getAnswers(): List<SurveyAnswer> = getAnswerAdapter()
        ?.selectedOption
        ?.let(::buildSurveyAnswer)
        ?.let(::listOf)
        ?: emptyList()

    override fun isValid(): Boolean = getValidationState().isSuccess

    private fun buildSurveyAnswer(answerOption: TalsanoNpsAnswerOption): SurveyAnswer {
        // Blank comments, and all comments on points whose addComment is false or null, are sent
        // as null.
        val commentValue = comment.ifBlank { null }
            ?.takeIf { isCommentEnabled() }

        return SurveyAnswer().apply {
            content = answerOption.value.toString()
            answer = answerOption.value.toString()
            // The option value fills content and answer as text and answerId as a number, e.g.
            // value 7 gives "7", "7" and 7.
            answerId = answerOption.value.toLong()
            comment = commentValue
        }
    }

    private fun getAnswerAdapter() = recyclerView.adapter as? NpsAnswerAdapter

    private fun getValidationState(): QuestionValidationState {
        val answerOption = getAnswerAdapter()

        // A score counts as answered only when an adapter is attached and has a selection.
        return SurveyValidator.validateNps(
            pointSettings = surveyPoint.settings,
            isScoreAnswered = answerOption?.selectedOption != null,
            isCommentAnswered = comment.isNotBlank()
        )
    }

    private fun isCommentEnabled(): Boolean {
        return surveyPoint.settings.addComment ?: false
    }

    private fun onAnswerSelected(answerOption: TalsanoNpsAnswerOption) {
        if (isCommentEnabled()) {
            launchCommentReveal()
        }
        notifyValidationState()
        // The second argument is true only when comments are disabled.
        questionListener.onAnswerSubmitted(
            buildSurveyAnswer(answerOption),
            !isCommentEnabled()
        )
    }

    private fun onCommentChanged(text: String) {
        comment = text
        notifyValidationState()
    }

    private fun Bundle?.readCommentText(): String {
        return this?.getString(COMMENT_FIELD_TEXT) ?: ""
    }

    private fun Bundle?.readSelectedAnswer(): TalsanoNpsAnswerOption? {
        // saveState omits this key when nothing was selected, so a missing key means no selection.
        if (this == null || !containsKey(SELECTED_ANSWER)) {
            return null
        }

        // API 33 and above use the typed lookup; older versions cast with as?, so a stored value
        // of another type reads as null.
        return if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            getSerializable(SELECTED_ANSWER, TalsanoNpsAnswerOption::class.java)
        } else {
            @Suppress("DEPRECATION")
            getSerializable(SELECTED_ANSWER) as? TalsanoNpsAnswerOption
        }
    }

    private fun saveState() {
        val bundle = Bundle()
        val selectedOption = getAnswerAdapter()?.selectedOption
        if (selectedOption != null) {
            bundle.putSerializable(SELECTED_ANSWER, selectedOption)
        }
        // The comment is stored even when empty, which matches the empty-string default in
        // readCommentText.
        bundle.putString(COMMENT_FIELD_TEXT, comment)
        getStateStore().save(surveyPoint.id, bundle)
    }

    // Shows the comment field and, once it has been laid out, lets it take focus.
    private fun launchCommentReveal(): Job = viewLifecycleOwner.lifecycleScope.launch {
        commentField.visibility = View.VISIBLE
        commentField.f()
        // The delay runs in the view lifecycle scope, so the coroutine is cancelled if the view is
        // destroyed before the 250 ms pass.
        delay(250L)
        // doOnLayout runs at once if the field is already laid out, and otherwise after its next
        // layout.
        commentField.doOnLayout {
            commentField.j()
        }
    }

    private fun notifyValidationState() {
        questionListener.onValidationChanged(getValidationState())
    }

    companion object {
        /**
         * SURVEY_POINT and COMMENT_HINT are argument keys; the other two key the saved state
         * bundle.
         */
        private const val SURVEY_POINT = "SURVEY_POINT"
        private const val COMMENT_HINT = "COMMENT_HINT"
        private const val SELECTED_ANSWER = "SELECTED_ANSWER"
        private const val COMMENT_FIELD_TEXT = "COMMENT_FIELD_TEXT"
    }

    object Factory {
        @JvmStatic
        fun newInstance(surveyPoint: SurveyNpsSurveyPoint, commentHint: String): NpsPointFragment {
            val fragment = NpsPointFragment()
            val bundle = Bundle()
            bundle.putParcelable(SURVEY_POINT, surveyPoint)
            bundle.putString(COMMENT_HINT, commentHint)
            fragment.arguments = bundle
            return fragment
        }
    }
}
