/*
 * Survey point for call-to-action questions: validation state is always created as valid, and the
 * result is built from the first answer plus the point's next id and its own id.
 */
package app.survey.cta

import app.survey.DisplayEngine
import app.survey.SurveyResult
import app.survey.SurveyValidationState
import com.talsano.surveys.entities.survey.questions.cta.SurveyCtaSurveyPoint
import com.talsano.surveys.infrastructure.network.SurveyAnswer

internal class CtaQuestionPoint(surveyPoint: SurveyCtaSurveyPoint, displayEngine: DisplayEngine) :
    app.survey.SurveyQuestionPoint<SurveyCtaSurveyPoint>(surveyPoint, displayEngine) {
    override fun createValidationState(): SurveyValidationState {
        return SurveyValidationState(true)
    }

    override fun createFragment(): app.survey.SurveyQuestionBase<*> {
        return componentFactory.themeProvider
    }

    override fun buildResult(answers: List<SurveyAnswer>): SurveyResult {
        // Requires at least one answer: an empty list throws IndexOutOfBoundsException, and
        // answers after the first are dropped.
        val firstAnswer = answers[0]
        val surveyPoint = surveyPoint
        // The next point id comes from the point itself, not from the answer's content.
        return SurveyResult(
            listOf(firstAnswer),
            surveyPoint.nextSurveyPointIdDependentFromAnswerType,
            surveyPoint.id
        )
    }
}
