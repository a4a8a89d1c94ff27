/*
 * Decides the display order of a survey point's answers. The randomize flags come from single,
 * multiple or matrix settings. Any other settings type, missing settings or an empty answer list
 * returns the original list. For the except-last mode, the last answer is removed, the rest are
 * shuffled, and the last answer is added back. The shuffle is a parameter that defaults to
 * Collections.shuffle, so a caller can pass a fixed ordering.
 */
package survey.answers

import com.talsano.surveys.entities.survey.questions.question.QuestionPointAnswer
import com.talsano.surveys.entities.survey.questions.question.SurveyQuestionSurveyPoint
import com.talsano.surveys.entities.survey.questions.question.matrix.SurveyPointMatrixSettings
import com.talsano.surveys.entities.survey.questions.question.multiple.SurveyPointMultipleSettings
import com.talsano.surveys.entities.survey.questions.question.single.SurveyPointSingleSettings
import java.util.Collections

object SurveyAnswerRandomizer {

    fun orderAnswers(point: SurveyQuestionSurveyPoint, shuffle: (MutableList<QuestionPointAnswer>) -> Unit = Collections::shuffle): List<QuestionPointAnswer> {
        val settings = point.settings ?: return point.answers
        if (point.answers.isEmpty()) return point.answers

        // Both flags are nullable and are checked with == true, so a null flag counts as off.
        var shouldRandomize: Boolean? = false
        var shouldRandomizeExceptLast: Boolean? = shouldRandomize

        if (settings is SurveyPointSingleSettings) {
            shouldRandomize = settings.randomizeAnswers
            shouldRandomizeExceptLast = settings.randomizeExceptLast
        }

        if (settings is SurveyPointMultipleSettings) {
            shouldRandomize = settings.randomizeAnswers
            shouldRandomizeExceptLast = settings.randomizeExceptLast
        }

        if (settings is SurveyPointMatrixSettings) {
            shouldRandomize = settings.randomizeAnswers
            shouldRandomizeExceptLast = settings.randomizeExceptLast
        }

        if (shouldRandomize != true) return point.answers

        // the last answer keeps its place when only the others are shuffled
        val answers = ArrayList(point.answers)
        // Example: answers A, B, C, D with except-last set. Only A, B and C are shuffled, and D is
        // appended again, giving something like C, A, B, D.
        if (shouldRandomizeExceptLast == true) {
            answers.removeAt(answers.lastIndex)
        }

        shuffle(answers)
        if (shouldRandomizeExceptLast == true) {
            val lastAnswer = point.answers.last()
            answers.add(lastAnswer)
        }
        return answers
    }
}
