/*
 * Turns each question type's settings and answer state into a validation state: whether the survey
 * may move on, and whether an error message shows. Every method is a pure function of its
 * arguments. Nullable flags compared with == true count null as false. The list-based checks
 * compare isCommentMandatory with == false, so there null counts as mandatory.
 */
package app.survey3

import app.survey.matrix.MatrixAnswerItem
import app.survey.multiple.MultipleAnswerItem
import app.survey.single.SingleAnswerItem
import com.talsano.surveys.entities.models.QuestionValidationState
import com.talsano.surveys.entities.survey.questions.nps.SurveyNpsPointSettings
import com.talsano.surveys.entities.survey.questions.question.date.SurveyPointDateSettings
import com.talsano.surveys.entities.survey.questions.question.matrix.SurveyPointMatrixSettings
import com.talsano.surveys.entities.survey.questions.question.multiple.SurveyPointMultipleSettings
import com.talsano.surveys.entities.survey.questions.question.rating.csat.SurveyPointCsatSettings
import com.talsano.surveys.entities.survey.questions.question.rating.numerical.SurveyPointNumericalSettings
import com.talsano.surveys.entities.survey.questions.question.rating.shape.SurveyPointShapeSettings
import com.talsano.surveys.entities.survey.questions.question.single.SurveyPointSingleSettings
import com.talsano.surveys.entities.survey.questions.question.smileyScale.SurveyPointSmileyScaleSettings

object SurveyValidator {
    /**
     * Valid when continuing is mandatory or not every question is answered, so all answered and
     * not mandatory gives false; no error ever shows.
     */
    fun validateOptional(
        areAllQuestionsAnswered: Boolean,
        isContinueMandatory: Boolean
    ): QuestionValidationState = QuestionValidationState(
        isValidated = isContinueMandatory || !areAllQuestionsAnswered,
        showErrorMessage = false
    )

    /**
     * A comment only counts once addComment is set and a score exists. Take mandatory, addComment,
     * a mandatory comment, a score and no comment: the result is not validated, and no error shows
     * because the comment field is visible.
     */
    fun validateNps(
        pointSettings: SurveyNpsPointSettings,
        isScoreAnswered: Boolean,
        isCommentAnswered: Boolean
    ): QuestionValidationState {
        val isContinueMandatory = pointSettings.mandatory == true
        val isScoreAnswerValid = isScoreAnswered || !isContinueMandatory
        val showCommentAnswer = pointSettings.addComment == true && isScoreAnswered
        val isCommentRequiredAndNotAnswered =
            showCommentAnswer && pointSettings.isCommentMandatory == true
        val isCommentAnswerValid = isCommentAnswered || !isCommentRequiredAndNotAnswered

        // The error shows whenever the question is mandatory and the comment field is hidden, even
        // when a score is given.
        return QuestionValidationState(
            isValidated = isScoreAnswerValid && isCommentAnswerValid,
            showErrorMessage = isContinueMandatory && !showCommentAnswer
        )
    }

    /**
     * Same rules as validateNps, except that the caller decides whether a comment field is
     * available, in place of the addComment setting.
     */
    fun validateCsat(
        pointSettings: SurveyPointCsatSettings,
        isScoreAnswered: Boolean,
        isCommentAvailable: Boolean,
        isCommentAnswered: Boolean
    ): QuestionValidationState {
        val isContinueMandatory = pointSettings.mandatory == true
        val isScoreAnswerValid = isScoreAnswered || !isContinueMandatory
        val showCommentAnswer = isCommentAvailable && isScoreAnswered
        val isCommentRequiredAndNotAnswered =
            showCommentAnswer && pointSettings.isCommentMandatory == true
        val isCommentAnswerValid = isCommentAnswered || !isCommentRequiredAndNotAnswered

        return QuestionValidationState(
            isValidated = isScoreAnswerValid && isCommentAnswerValid,
            showErrorMessage = isContinueMandatory && !showCommentAnswer
        )
    }

    /**
     * Identical to validateCsat, applied to numerical-rating settings.
     */
    fun validateNumerical(
        pointSettings: SurveyPointNumericalSettings,
        isScoreAnswered: Boolean,
        isCommentAvailable: Boolean,
        isCommentAnswered: Boolean
    ): QuestionValidationState {
        val isContinueMandatory = pointSettings.mandatory == true
        val isScoreAnswerValid = isScoreAnswered || !isContinueMandatory
        val showCommentAnswer = isCommentAvailable && isScoreAnswered
        val isCommentRequiredAndNotAnswered =
            showCommentAnswer && pointSettings.isCommentMandatory == true
        val isCommentAnswerValid = isCommentAnswered || !isCommentRequiredAndNotAnswered

        return QuestionValidationState(
            isValidated = isScoreAnswerValid && isCommentAnswerValid,
            showErrorMessage = isContinueMandatory && !showCommentAnswer
        )
    }

    /**
     * Identical to validateCsat, applied to shape-rating settings.
     */
    fun validateShape(
        pointSettings: SurveyPointShapeSettings,
        isScoreAnswered: Boolean,
        isCommentAvailable: Boolean,
        isCommentAnswered: Boolean
    ): QuestionValidationState {
        val isContinueMandatory = pointSettings.mandatory == true
        val isScoreAnswerValid = isScoreAnswered || !isContinueMandatory
        val showCommentAnswer = isCommentAvailable && isScoreAnswered
        val isCommentRequiredAndNotAnswered =
            showCommentAnswer && pointSettings.isCommentMandatory == true
        val isCommentAnswerValid = isCommentAnswered || !isCommentRequiredAndNotAnswered

        return QuestionValidationState(
            isValidated = isScoreAnswerValid && isCommentAnswerValid,
            showErrorMessage = isContinueMandatory && !showCommentAnswer
        )
    }

    /**
     * With nothing selected the check passes only when the question is not mandatory, and an empty
     * list behaves the same way; the error flag is always false.
     */
    internal fun validateMultiple(
        pointSettings: SurveyPointMultipleSettings,
        answerItems: List<MultipleAnswerItem>
    ): QuestionValidationState {
        val isContinueMandatory = pointSettings.mandatory == true
        val isAnyAnswerSelected = answerItems.any { it.selected }
        val isAnswerValid = isAnyAnswerSelected || !isContinueMandatory
        // Every selected answer with a mandatory comment field must have a non-blank comment
        val areAllQuestionsAnsweredValid = answerItems.all { answeredQuestion ->
            !answeredQuestion.selected
                    || !answeredQuestion.commentAvailable
                    || !answeredQuestion.comment.isNullOrBlank()
                    || pointSettings.isCommentMandatory == false
        }

        // A selected item that has a comment field and a blank comment fails when
        // isCommentMandatory is true or null, since only an explicit false waives it.
        return QuestionValidationState(
            isValidated = isAnswerValid && areAllQuestionsAnsweredValid,
            showErrorMessage = false
        )
    }

    /**
     * Validity is read from the items' isSelected flags, while the error flag depends only on the
     * isAnyAnswerSelected argument.
     */
    fun validateSingle(
        pointSettings: SurveyPointSingleSettings,
        answerItems: List<SingleAnswerItem>,
        isAnyAnswerSelected: Boolean
    ): QuestionValidationState {
        val isContinueMandatory = pointSettings.mandatory == true
        val isAnswerValid = answerItems.any { it.isSelected } || !isContinueMandatory
        // Every selected answer with a mandatory comment field must have a non-blank comment
        val areAllQuestionsAnsweredValid = answerItems.all { answeredQuestion ->
            !answeredQuestion.isSelected
                    || !answeredQuestion.isCommentAvailable
                    || !answeredQuestion.comment.isNullOrBlank()
                    || pointSettings.isCommentMandatory == false
        }

        // As in validateMultiple, only isCommentMandatory == false waives a blank comment on a
        // selected item that has a comment field.
        return QuestionValidationState(
            isValidated = isAnswerValid && areAllQuestionsAnsweredValid,
            showErrorMessage = isContinueMandatory && !isAnyAnswerSelected
        )
    }

    fun validateSmileyScale(
        pointSettings: SurveyPointSmileyScaleSettings,
        isScoreAnswered: Boolean,
        isCommentAvailable: Boolean,
        isCommentAnswered: Boolean
    ): QuestionValidationState {
        val isContinueMandatory = pointSettings.mandatory == true
        val isScoreAnswerValid = isScoreAnswered || !isContinueMandatory
        // Here a comment is required only when a score exists, a comment is available and
        // isCommentMandatory is true.
        val showCommentAnswer = isScoreAnswered && pointSettings.isCommentMandatory == true && isCommentAvailable
        // True when the comment is answered or not required; a given score, an available mandatory
        // comment and no comment give false.
        val isCommentRequiredAndNotAnswered = isCommentAnswered || !showCommentAnswer

        // An error shows for a mandatory question unless a score exists and a comment is
        // available, so a mandatory score with no comment field validates and still flags the
        // error.
        return QuestionValidationState(
            isValidated = isScoreAnswerValid && isCommentRequiredAndNotAnswered,
            showErrorMessage = isContinueMandatory && !(isScoreAnswered && isCommentAvailable)
        )
    }

    /**
     * Only the date answer and the two comment flags count, and the mandatory setting is not read.
     * Without both addComment and a mandatory comment, any answer state passes.
     */
    fun validateDate(
        pointSettings: SurveyPointDateSettings,
        isDateAnswered: Boolean
    ): QuestionValidationState {
        val showCommentAnswer = pointSettings.addComment == true
                && pointSettings.isCommentMandatory == true

        return QuestionValidationState(
            isValidated = isDateAnswered || !showCommentAnswer,
            showErrorMessage = false
        )
    }

    /**
     * Here mandatory and isCommentMandatory are read as plain booleans, not compared with true.
     */
    internal fun validateMatrix(
        pointSettings: SurveyPointMatrixSettings,
        matrixItems: List<MatrixAnswerItem>
    ): QuestionValidationState {
        val isContinueMandatory = pointSettings.mandatory
        // True when the question is optional or every row has a column chosen, and an empty row
        // list counts as all chosen.
        val areAllColumnsLocked = !isContinueMandatory || matrixItems.all { it.selectedColumn != null }

        // The error shows exactly when the question is mandatory and some row has no column: a
        // mandatory matrix with two rows and one left unselected is not validated and shows the
        // error.
        return QuestionValidationState(
            // Rows with a selected column need a non-blank comment when comments are enabled and mandatory
            isValidated = areAllColumnsLocked && (matrixItems.all { answeredQuestion ->
                answeredQuestion.selectedColumn == null || !answeredQuestion.isCommentEnabled
                        || !answeredQuestion.selectedColumn?.comment.isNullOrBlank()
                        || !pointSettings.isCommentMandatory
            }),
            showErrorMessage = !areAllColumnsLocked
        )
    }
}
