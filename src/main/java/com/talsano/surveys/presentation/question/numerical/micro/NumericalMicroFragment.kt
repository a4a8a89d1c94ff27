/*
 * Shows a numerical rating question as a row of tappable answers with an optional comment, and
 * reports the choice and its validity to questionListener. setupContent restores a saved answer
 * and comment from the state store, keyed by the survey point id. It then binds the view and
 * reports validation. onStart and onStop attach and detach this fragment as the view's click
 * listener, and onStop saves the answer id and comment. A tap reaches onAnswerSelected, which
 * opens the comment when any answer allows one and submits the answer.
 */
package com.talsano.surveys.presentation.question.numerical.micro

import survey.base.BaseFragment
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.lifecycleScope
import app.survey.state.Id
import app.survey.state.Layout2
import app.survey.state.Strings
import app.survey3.ScreenUtils
import app.survey3.SurveyValidator
import com.talsano.surveys.entities.models.QuestionValidationState
import com.talsano.surveys.entities.survey.questions.question.QuestionPointAnswer
import com.talsano.surveys.entities.survey.questions.question.SurveyQuestionSurveyPoint
import com.talsano.surveys.entities.survey.questions.question.rating.numerical.SurveyPointNumericalSettings
import com.talsano.surveys.entities.survey.theme.MicroColorScheme
import com.talsano.surveys.infrastructure.network.SurveyAnswer
import survey.util.StringUtils
import survey.util.requireArgument as getArgument
import kotlinx.coroutines.launch

internal class NumericalMicroFragment :
    BaseFragment<MicroColorScheme>(),
    NumericalMicroAdapter.OnAnswerSelectedListener {
    private val surveyPoint: SurveyQuestionSurveyPoint by lazy {
        getArgument(SURVEY_POINT)
    }
    private lateinit var numericalView: MicroNumericalView
    /**
     * Updated through the callback passed to numericalView.bind, and replaced by the restored text
     * in setupContent.
     */
    private var comment: String = ""

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(Layout2.fragment_numerical_micro, container, false)
    }

    override fun bindViews(view: View) {
        numericalView = view.findViewById(Id.numerical_view)
    }

    private fun buildAnswer(questionPointAnswer: QuestionPointAnswer): SurveyAnswer {
        // A comment is sent only when it has non-whitespace text and at least one answer allows
        // comments, so text of only spaces becomes null.
        val newComment = if (comment.isBlank() || !hasAddingCommentAvailable) null else this.comment
        val answer = SurveyAnswer()
        answer.questionAnswerId = questionPointAnswer.id
        answer.answer = questionPointAnswer.possibleAnswer
        answer.comment = newComment
        return answer
    }

    override fun getAnswers(): List<SurveyAnswer> {
        val selectedAnswer = numericalView.selectedAnswer ?: return emptyList()
        return listOf(buildAnswer(selectedAnswer))
    }

    /**
     * The settings are cast to the numerical type, so this throws if the survey point carries any
     * other kind of settings.
     */
    private fun validationState(): QuestionValidationState {
        return SurveyValidator.validateNumerical(
            surveyPoint.settings as SurveyPointNumericalSettings,
            numericalView.selectedAnswer != null,
            hasAddingCommentAvailable,
            comment.isNotBlank()
        )
    }

    override fun isValid(): Boolean = validationState().isSuccess

    override fun applyColorScheme(theme: MicroColorScheme) {
        numericalView.applyTheme(theme)
    }

    /**
     * Recomputed on each read. It decides whether the comment opens, whether the comment is sent,
     * and whether a pick finishes the question.
     */
    private val hasAddingCommentAvailable: Boolean
        get() = surveyPoint.answers.any { it.addingCommentAvailable }

    override fun onAnswerSelected(answer: QuestionPointAnswer) {
        if (hasAddingCommentAvailable) {
            // Launched in the view's lifecycle scope, so the work is cancelled if the view is
            // destroyed first.
            viewLifecycleOwner.lifecycleScope.launch {
                numericalView.openComment()
            }
        }
        updateValidation()

        // The answer is submitted right away only when no comment can be added.
        questionListener.onAnswerSubmitted(
            buildAnswer(answer),
            !hasAddingCommentAvailable
        )
    }

    private fun updateValidation() {
        questionListener.onValidationChanged(validationState())
    }

    private fun onCommentChanged(newComment: String) {
        this.comment = newComment
        updateValidation()
    }

    private fun restoreComment(savedInstanceState: Bundle?) =
        savedInstanceState?.getString(COMMENT_FIELD_TEXT) ?: ""

    /**
     * Bundle.getLong returns 0 for a missing key, so the key check keeps an answer with id 0 from
     * being chosen by accident. A null bundle, a missing key or an id no longer among the answers
     * all give no selection.
     */
    private fun restoreAnswer(
        answers: List<QuestionPointAnswer>,
        savedInstanceState: Bundle?
    ): QuestionPointAnswer? =
        savedInstanceState
            ?.let { bundle ->
                if (bundle.containsKey(SELECTED_ANSWER_ID))
                    bundle.getLong(SELECTED_ANSWER_ID)
                else
                    null
            }
            ?.let { id -> answers.firstOrNull { it.id == id } }

    /**
     * The answer id is stored only when an answer is selected, which lets restoreAnswer tell "no
     * selection" apart from a real id.
     */
    private fun saveState() {
        val bundle = Bundle()
        numericalView.selectedAnswer
            ?.let { answer -> bundle.putLong(SELECTED_ANSWER_ID, answer.id) }
        bundle.putString(COMMENT_FIELD_TEXT, comment)
        getStateStore().save(surveyPoint.id, bundle)
    }

    override fun onStop() {
        super.onStop()
        saveState()
        // Taps after stop no longer reach this fragment; onStart sets the listener again.
        numericalView.onItemClickListener = null
    }

    override fun onStart() {
        super.onStart()
        numericalView.onItemClickListener = this
    }

    override fun setupContent() {
        val bundle = getStateStore().restore(surveyPoint.id)

        val answers: List<QuestionPointAnswer> = surveyPoint.answers ?: emptyList()

        val selectedAnswer = restoreAnswer(answers, bundle)
        comment = restoreComment(bundle)
        val commentHint = StringUtils.orDefault(
            requireArguments().getString(COMMENT_HINT),
            getString(Strings.comment_hint_default),
        )
        val viewData = MicroNumericalView.ViewData(
            ScreenUtils.isTabletLayout(
                resources
            ),
            surveyPoint,
            selectedAnswer,
            commentHint,
            comment,
        )

        numericalView.bind(viewData, this::onCommentChanged)

        // Reports validation once after binding, so the host knows the state of a restored answer
        // and comment without waiting for a tap.
        updateValidation()
    }

    companion object {
        private const val SURVEY_POINT = "SURVEY_POINT"
        private const val COMMENT_HINT = "COMMENT_HINT"
        private const val SELECTED_ANSWER_ID = "SELECTED_ANSWER_ID"
        private const val COMMENT_FIELD_TEXT = "COMMENT_FIELD_TEXT"
    }

    /**
     * The survey point and hint travel as arguments, so a recreated fragment can read them again.
     */
    object Factory {
        @JvmStatic
        fun newInstance(
            surveyPoint: SurveyQuestionSurveyPoint,
            commentHint: String
        ): NumericalMicroFragment {
            val fragment = NumericalMicroFragment()

            val arguments = Bundle()
            arguments.putParcelable(SURVEY_POINT, surveyPoint)
            arguments.putString(COMMENT_HINT, commentHint)

            fragment.arguments = arguments
            return fragment
        }
    }
}
