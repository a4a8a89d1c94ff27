/*
 * Shows a smiley-scale question with an optional comment and keeps the chosen answer and comment
 * across view recreation. Factory puts the survey point and hint into the arguments. setupContent
 * restores the bundle saved under the point id and configures the view. The selection callback is
 * wired once in bindViews and runs submitAnswer. Comment edits update the shared comment field,
 * and each change reports fresh validation to questionListener. onStop writes the selected answer
 * id and the comment back to the state store.
 */
package com.talsano.surveys.presentation.question.smileyscale.micro

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.lifecycleScope
import com.talsano.surveys.entities.models.QuestionValidationState
import com.talsano.surveys.entities.survey.questions.question.QuestionPointAnswer
import com.talsano.surveys.entities.survey.questions.question.SurveyQuestionSurveyPoint
import com.talsano.surveys.entities.survey.questions.question.smileyScale.SurveyPointSmileyScaleSettings
import com.talsano.surveys.entities.survey.theme.MicroColorScheme
import com.talsano.surveys.infrastructure.network.SurveyAnswer
import survey.util.requireArgument
import survey.util.valueOr as orDefault
import kotlinx.coroutines.launch
import app.survey.state.Id
import res.Layouts
import app.survey.state.Strings
import survey.base.BaseFragment
import app.survey3.SurveyValidator

class MicroSmileyScaleQuestionFragment : BaseFragment<MicroColorScheme>() {

    private lateinit var smileyScaleView: MicroSmileyScaleView
    private val surveyPoint: SurveyQuestionSurveyPoint by lazy {
        requireArgument<SurveyQuestionSurveyPoint>(ARG_SURVEY_POINT)
    }
    /**
     * Cast again on every access, so any non-smiley settings type throws whenever this is read.
     */
    private val settings
        get() = surveyPoint.settings as SurveyPointSmileyScaleSettings
    /**
     * A null answer list counts as no comments rather than failing.
     */
    private val hasCommentAnswers
        get() = surveyPoint.answers?.any { it.addingCommentAvailable } ?: false
    private var comment: String = ""

    override fun setupContent() {
        // With no saved bundle, the restores give no answer and an empty comment.
        val savedState = getStateStore().restore(surveyPoint.id)

        val restoredAnswer = restoreSelectedAnswer(surveyPoint.answers, savedState)
        comment = restoreComment(savedState)

        smileyScaleView.setup(
            MicroSmileyScaleView.Config(
                surveyPoint.answers,
                restoredAnswer,
                settings,
                comment,
                requireArguments().getString(ARG_COMMENT_HINT)
                    .orDefault(getString(Strings.defaultCommentHint)),
            ),
            updateComment = ::onCommentChanged
        )

        // Reports the restored state before any user input.
        publishValidation()
    }

    override fun bindViews(view: View) {
        smileyScaleView = view.findViewById(Id.microSmileyScaleView)
        // Unlike a start/stop pairing, this listener is set once per view binding and never
        // cleared.
        smileyScaleView.setOnAnswerSelected { submitAnswer(it) }
    }

    override fun getAnswers(): List<SurveyAnswer> {
        val answer = smileyScaleView.selectedAnswer ?: return emptyList()
        return listOf(createAnswer(answer))
    }

    override fun isValid() = validate().isSuccess

    override fun applyColorScheme(colorScheme: MicroColorScheme) {
        smileyScaleView.setColorScheme(colorScheme)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        return inflater.inflate(Layouts.microSmileyScaleFragment, container, false)
    }

    override fun onStop() {
        super.onStop()
        saveState()
    }

    private fun submitAnswer(answer: QuestionPointAnswer) {
        // The comment field is only animated when at least one answer enables comments.
        if (hasCommentAnswers) {
            launchAnimation()
        }

        publishValidation()

        // The second argument is true only when no answer allows a comment.
        questionListener.onAnswerSubmitted(
            createAnswer(answer),
            !hasCommentAnswers,
        )
    }

    private fun createAnswer(questionPointAnswer: QuestionPointAnswer): SurveyAnswer {
        // Copied first because inside apply the name comment resolves to the SurveyAnswer
        // property.
        val commentText = comment
        return SurveyAnswer().apply {
            questionAnswerId = questionPointAnswer.id
            this.answer = questionPointAnswer.possibleAnswer
            // Both answer and content carry the same possibleAnswer value.
            content = questionPointAnswer.possibleAnswer
            // Blank text, or a point without comment answers, leaves the comment null.
            comment = commentText.takeIf { it.isNotBlank() && hasCommentAnswers }
        }
    }

    private fun validate(): QuestionValidationState {
        return SurveyValidator.validateSmileyScale(
            pointSettings = settings,
            isCommentAvailable = hasCommentAnswers,
            isScoreAnswered = smileyScaleView.selectedAnswer != null,
            isCommentAnswered = comment.isNotBlank(),
        )
    }

    private fun onCommentChanged(text: String) {
        comment = text
        publishValidation()
    }

    private fun restoreComment(savedState: Bundle?): String {
        return savedState?.getString(KEY_COMMENT_TEXT).orEmpty()
    }

    private fun restoreSelectedAnswer(
        answers: List<QuestionPointAnswer>,
        savedState: Bundle?
    ): QuestionPointAnswer? {
        // getLong returns 0 for a missing key, so containsKey separates "nothing saved" from a
        // real id of 0.
        val selectedAnswerId = if (savedState?.containsKey(KEY_SELECTED_ANSWER_ID) == true) {
            savedState.getLong(KEY_SELECTED_ANSWER_ID)
        } else {
            return null
        }
        // If the saved id matches no answer, the result is null. For example, id 4 against answers
        // 1 to 3 restores nothing.
        return answers.firstOrNull { it.id == selectedAnswerId }
    }

    private fun saveState() {
        val bundle = Bundle().apply {
            // The id is omitted when nothing is selected, and the comment is always written, even
            // when empty.
            smileyScaleView.selectedAnswer?.let {
                putLong(KEY_SELECTED_ANSWER_ID, it.id)
            }
            putString(KEY_COMMENT_TEXT, comment)
        }
        getStateStore().save(surveyPoint.id, bundle)
    }

    /**
     * Tied to the view lifecycle, so the animation is cancelled when the view is destroyed.
     */
    private fun launchAnimation() = viewLifecycleOwner.lifecycleScope.launch {
        smileyScaleView.animateCommentField()
    }

    private fun publishValidation() {
        questionListener.onValidationChanged(validate())
    }

    companion object {
        private const val ARG_SURVEY_POINT = "SURVEY_POINT"
        private const val ARG_COMMENT_HINT = "COMMENT_HINT"
        private const val KEY_SELECTED_ANSWER_ID = "SELECTED_ANSWER_ID"
        private const val KEY_COMMENT_TEXT = "COMMENT_FIELD_TEXT"
    }

    object Factory {
        @JvmStatic
        fun newInstance(
            smileyScalePoint: SurveyQuestionSurveyPoint,
            commentHint: String
        ): MicroSmileyScaleQuestionFragment {
            return MicroSmileyScaleQuestionFragment().apply {
                arguments = Bundle().apply {
                    putParcelable(ARG_SURVEY_POINT, smileyScalePoint)
                    putString(ARG_COMMENT_HINT, commentHint)
                }
            }
        }
    }

}
