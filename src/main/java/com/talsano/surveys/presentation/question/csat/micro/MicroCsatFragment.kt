/*
 * Shows one CSAT question through a MicroCsatView and reports to questionListener. setupContent
 * restores the selected answer and comment saved under surveyPoint.id in the state store, hands
 * them to the view and sends a first validation; onStop writes them back. Picking an answer
 * re-validates and submits an answer at once, and each comment edit re-validates. csatView is
 * lateinit, so bindViews must run before any method that reads it.
 */
package com.talsano.surveys.presentation.question.csat.micro

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.lifecycle.lifecycleScope

import com.talsano.surveys.entities.models.QuestionValidationState
import com.talsano.surveys.entities.survey.questions.question.QuestionPointAnswer
import com.talsano.surveys.entities.survey.questions.question.SurveyQuestionSurveyPoint
import com.talsano.surveys.entities.survey.questions.question.rating.csat.SurveyPointCsatSettings
import com.talsano.surveys.entities.survey.theme.MicroColorScheme
import com.talsano.surveys.infrastructure.network.SurveyAnswer

import app.survey3.SurveyValidator

import app.survey.state.Id
import app.survey.state.Layout2
import app.survey.state.Strings

import kotlinx.coroutines.launch

import survey.base.BaseFragment

import survey.util.requireArgument as getArgument

internal class MicroCsatFragment : BaseFragment<MicroColorScheme>(), PointAnswersAdapter.PointAnswerListener {

    private lateinit var csatView: MicroCsatView

    /**
     * Read lazily from the arguments, so the fragment needs the arguments that Factory.newInstance
     * puts in.
     */
    private val surveyPoint: SurveyQuestionSurveyPoint by lazy {
        getArgument<SurveyQuestionSurveyPoint>(SURVEY_POINT)
    }

    private var comment: String = ""

    private fun buildSurveyAnswer(questionPointAnswer: QuestionPointAnswer): SurveyAnswer {
        // The comment is sent only when it is non-blank and at least one answer allows comments;
        // for example, a comment of three spaces becomes null.
        val comment = if (comment.isBlank() || !hasCommentAvailable()) null else comment

        return SurveyAnswer().apply {
            questionAnswerId = questionPointAnswer.id
            answer = questionPointAnswer.possibleAnswer
            this.comment = comment
        }
    }


    /**
     * The settings cast assumes a CSAT question. The three flags say whether an answer is picked,
     * whether comments are possible and whether one was typed.
     */
    private fun getValidationState(): QuestionValidationState =
        SurveyValidator.validateCsat(
            surveyPoint.settings as SurveyPointCsatSettings,
            csatView.selectedAnswer != null,
            hasCommentAvailable(),
            comment.isNotBlank()
        )

    private fun hasCommentAvailable(): Boolean {
        return surveyPoint.answers.any { it.addingCommentAvailable }
    }

    private fun onCommentChanged(newComment: String) {
        comment = newComment
        notifyValidation()
    }

    private fun restoreComment(savedState: Bundle?) =
        savedState?.getString(COMMENT_FIELD_TEXT) ?: ""

    /**
     * The key check is needed because getLong returns 0 for a missing key. An id that is no longer
     * among the answers also yields null.
     */
    private fun restoreSelectedAnswer(answers: List<QuestionPointAnswer>, savedState: Bundle?): QuestionPointAnswer? =
        if(savedState != null && savedState.containsKey(SELECTED_ANSWER_ID)) {
            val selectedAnswerId = savedState.getLong(SELECTED_ANSWER_ID)
            answers.firstOrNull { it.id == selectedAnswerId }
        } else {
            null
        }

    private fun saveState() {
        val savedState = Bundle().apply {
            // The id is stored only when something is selected, which is the key that
            // restoreSelectedAnswer checks for.
            csatView.selectedAnswer?.id?.let {
                putLong(
                    SELECTED_ANSWER_ID,
                    it
                )
            }
            putString(COMMENT_FIELD_TEXT, comment)
        }
        getStateStore().save(surveyPoint.id, savedState)
    }

    private fun notifyValidation() {
        questionListener.onValidationChanged(getValidationState())
    }

    override fun setupContent() {
        val savedState = getStateStore().restore(surveyPoint.id)
        val selectedAnswer = restoreSelectedAnswer(surveyPoint.answers ?: emptyList(), savedState)
        comment = restoreComment(savedState)

        // Falls back to the default hint string when no hint argument was stored.
        val hintText = requireArguments().getString(COMMENT_HINT) ?: getString(Strings.defaultCommentHint)!!

        csatView.setUp(
            MicroCsatView.ViewData(
                surveyPoint,
                selectedAnswer,
                hintText,
                comment
            ),
            ::onCommentChanged
        )
        // Reports validity for the restored state right away, before any user input.
        notifyValidation()
    }

    override fun bindViews(view: View) {
        csatView = view.findViewById(Id.csatView)
    }

    override fun getAnswers(): List<SurveyAnswer> {
        val selectedAnswer = csatView.selectedAnswer
        return if (selectedAnswer != null)
            listOf(buildSurveyAnswer(selectedAnswer))
        else
            emptyList()
    }

    override fun isValid() = getValidationState().isSuccess

    override fun applyColorScheme(colorScheme: MicroColorScheme) {
        csatView.applyColorScheme(colorScheme)
    }

    /**
     * When comments are allowed, this waits for the view's next layout in the view lifecycle
     * scope. The answer is submitted either way, with the flag true only when no answer allows a
     * comment.
     */
    override fun onAnswerSelected(answer: QuestionPointAnswer) {
        if (hasCommentAvailable()) {
            viewLifecycleOwner.lifecycleScope.launch { csatView.awaitLayout() }
        }
        notifyValidation()
        val surveyAnswer = buildSurveyAnswer(answer)
        questionListener.onAnswerSubmitted(surveyAnswer, !hasCommentAvailable())
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        return inflater.inflate(Layout2.microCsatFragment, container, false)
    }

    companion object {
        private const val SURVEY_POINT = "SURVEY_POINT"
        private const val COMMENT_HINT = "COMMENT_HINT"
        private const val COMMENT_FIELD_TEXT = "COMMENT_FIELD_TEXT"
        private const val SELECTED_ANSWER_ID = "SELECTED_ANSWER_ID"
    }

    object Factory {
        @JvmStatic
        fun newInstance(
            surveyPoint: SurveyQuestionSurveyPoint,
            commentHint: String
        ): MicroCsatFragment {
            val fragment = MicroCsatFragment()

            fragment.arguments = Bundle().apply {
                putParcelable(SURVEY_POINT, surveyPoint)
                putString(COMMENT_HINT, commentHint)
            }
            return fragment
        }
    }

    /**
     * The fragment is registered as the item listener only between onStart and onStop.
     */
    override fun onStart() {
        super.onStart()

        csatView.setOnItemClickListener(this)
    }

    override fun onStop() {
        super.onStop()

        // Saving before detaching keeps the current selection and comment for the next
        // setupContent of the same point.
        saveState()
        csatView.setOnItemClickListener(null)
    }
}
