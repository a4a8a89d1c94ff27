/*
 * Shows a shape-rating question with an optional comment and keeps the chosen answer and comment
 * across view recreation. Factory supplies the survey point and hint as arguments. setupContent
 * rebuilds the selection and comment from a bundle saved under the point id, then configures the
 * view. Shape clicks arrive through onAnswerSelected and comment edits through onCommentChanged,
 * and both report fresh validation to questionListener. The comment field is shared by both paths,
 * and onStop saves it with the selected answer id.
 */
package com.talsano.surveys.presentation.question.shape.micro

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.lifecycleScope
import com.talsano.surveys.entities.models.QuestionValidationState
import com.talsano.surveys.entities.survey.questions.question.QuestionPointAnswer
import com.talsano.surveys.entities.survey.questions.question.SurveyQuestionSurveyPoint
import com.talsano.surveys.entities.survey.questions.question.rating.shape.SurveyPointShapeSettings
import com.talsano.surveys.entities.survey.theme.MicroColorScheme
import com.talsano.surveys.infrastructure.network.SurveyAnswer
import survey.util.requireArgument
import survey.util.valueOr as orDefault
import kotlinx.coroutines.launch
import app.survey.state.DimenRes
import app.survey.state.Id
import res.Layouts
import app.survey.state.Strings
import shapeitem.ShapeItemAdapter
import survey.base.BaseFragment
import app.survey3.ScreenUtils
import app.survey3.SurveyValidator

class MicroShapeQuestionFragment : BaseFragment<MicroColorScheme>(),
    ShapeItemAdapter.ShapeQuestionContract {

    private lateinit var shapeView: MicroShapeView
    /**
     * Read from the arguments on first access and cached for the fragment's life.
     */
    private val surveyPoint: SurveyQuestionSurveyPoint by lazy {
        requireArgument<SurveyQuestionSurveyPoint>(ARG_SURVEY_POINT)
    }
    /**
     * The only store of the comment text: the view's callback writes it, and validation,
     * createAnswer and saveState read it.
     */
    private var comment: String = ""

    override fun setupContent() {
        // A null bundle means nothing was saved, so both restores fall back to no answer and an
        // empty comment.
        val savedState = getStateStore().restore(surveyPoint.id)

        val restoredAnswer = restoreSelectedAnswer(surveyPoint.answers ?: emptyList(), savedState)
        comment = restoreComment(savedState)

        val wrapInScrollView = ScreenUtils.isTabletLayout(resources)
        val windowWidth = ScreenUtils.getWindowWidth(requireActivity().windowManager)
        // getDimension yields pixels as a float, and toInt truncates them.
        val commentBubbleArrowMargin =
            requireActivity().resources.getDimension(DimenRes.commentBubbleArrowMargin).toInt()
        shapeView.setup(
            MicroShapeView.Config(
                wrapInScrollView = wrapInScrollView,
                surveyPoint = surveyPoint,
                selectedAnswer = restoredAnswer,
                windowWidth = windowWidth,
                commentBubbleArrowMargin = commentBubbleArrowMargin,
                commentHint = requireArguments().getString(ARG_COMMENT_HINT)
                    .orDefault(getString(Strings.defaultCommentHint)),
                commentText = comment
            ),
            ::onCommentChanged
        )

        // Reports the restored state before any user input.
        publishValidation()
    }

    override fun bindViews(view: View) {
        shapeView = view.findViewById(Id.microShapeView)
    }

    override fun getAnswers(): List<SurveyAnswer> {
        val answer = shapeView.selectedAnswer ?: return emptyList()
        return listOf(createAnswer(answer))
    }

    override fun isValid(): Boolean = validate().isSuccess

    override fun applyColorScheme(colorScheme: MicroColorScheme) {
        shapeView.setColorScheme(colorScheme)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        return inflater.inflate(Layouts.microShapeFragment, container, false)
    }

    override fun onStart() {
        super.onStart()
        shapeView.setOnShapeItemClickListener(this)
    }

    override fun onStop() {
        super.onStop()
        // Saving runs before the listener is cleared, so it captures the selection as it stands at
        // stop.
        saveState()
        shapeView.setOnShapeItemClickListener(null)
    }

    override fun onAnswerSelected(answer: QuestionPointAnswer) {
        // The animation runs in the view's lifecycle scope, so it is cancelled if the view is
        // destroyed.
        if (hasCommentAnswers()) {
            viewLifecycleOwner.lifecycleScope.launch {
                shapeView.animateCommentField()
            }
        }

        publishValidation()

        // The second argument is true only when no answer allows a comment.
        questionListener.onAnswerSubmitted(
            createAnswer(answer),
            !hasCommentAnswers()
        )
    }

    private fun createAnswer(questionPointAnswer: QuestionPointAnswer): SurveyAnswer {
        // Copied first because inside apply the name comment resolves to the SurveyAnswer
        // property.
        val commentText = comment
        return SurveyAnswer().apply {
            questionAnswerId = questionPointAnswer.id
            // Whitespace-only text, such as three spaces, gives a null comment.
            comment = commentText.takeIf { it.isNotBlank() && hasCommentAnswers() }
            answer = questionPointAnswer.possibleAnswer
        }
    }

    private fun validate(): QuestionValidationState {
        // The cast throws for settings of any other type, so only shape-rating points may be
        // passed in.
        val settings = surveyPoint.settings as SurveyPointShapeSettings
        return SurveyValidator.validateShape(
            settings,
            isScoreAnswered = shapeView.selectedAnswer != null,
            isCommentAvailable = hasCommentAnswers(),
            isCommentAnswered = comment.isNotBlank()
        )
    }

    private fun hasCommentAnswers(): Boolean = surveyPoint.answers.any { it.addingCommentAvailable }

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
        // containsKey is checked because Bundle.getLong returns 0 for a missing key, which could
        // equal a real answer id.
        val selectedAnswerId = if (savedState?.containsKey(KEY_SELECTED_ANSWER_ID) == true) {
            savedState.getLong(KEY_SELECTED_ANSWER_ID)
        } else {
            return null
        }
        // A stale id gives null. For example, saved id 7 against answers 5 and 9 restores nothing.
        return answers.firstOrNull { it.id == selectedAnswerId }
    }

    private fun saveState() {
        val bundle = Bundle().apply {
            // The id is written only when something is selected, which is what the containsKey
            // check on restore relies on.
            shapeView.selectedAnswer?.let {
                putLong(KEY_SELECTED_ANSWER_ID, it.id)
            }
            putString(KEY_COMMENT_TEXT, comment)
        }
        getStateStore().save(surveyPoint.id, bundle)
    }

    private fun publishValidation() {
        questionListener.onValidationChanged(validate())
    }

    /**
     * These keys pair Factory with setupContent and saveState with the restores, so renaming one
     * breaks the match.
     */
    companion object {
        private const val ARG_SURVEY_POINT = "SURVEY_POINT"
        private const val ARG_COMMENT_HINT = "COMMENT_HINT"
        private const val KEY_SELECTED_ANSWER_ID = "SELECTED_ANSWER_ID"
        private const val KEY_COMMENT_TEXT = "COMMENT_FIELD_TEXT"
    }

    object Factory {
        @JvmStatic
        fun newInstance(
            surveyPoint: SurveyQuestionSurveyPoint,
            commentHint: String
        ): MicroShapeQuestionFragment =
            MicroShapeQuestionFragment().apply {
                arguments = Bundle().apply {
                    putParcelable(ARG_SURVEY_POINT, surveyPoint)
                    putString(ARG_COMMENT_HINT, commentHint)
                }
            }
    }

}
