/*
 * Ties a form survey question to its fragment and computes what comes next after it is answered.
 * buildResult gives the logic engine the answers that have both an id and content, matched against
 * the question's logic rules, and wraps the chosen next question id together with every answer.
 */
package survey.form

import com.talsano.surveys.entities.survey.questions.form.SurveyFormSurveyPoint
import com.talsano.surveys.infrastructure.network.SurveyAnswer
import survey.core.BaseSurveyPoint
import survey.core.DisplayEngine
import survey.core.ResultCollector
import survey.core.SurveyResult

class FormSurveyPoint(surveyPoint: SurveyFormSurveyPoint, displayEngine: DisplayEngine) : BaseSurveyPoint<BaseFormSurveyPoint<*>, SurveyFormSurveyPoint>(surveyPoint, displayEngine) {

    override fun createValidationState() = ResultCollector(true)

    override fun createFragment(): BaseFormSurveyPoint<*> = componentFactory.createFormView(
        surveyPoint
    )

    override fun buildResult(answers: List<SurveyAnswer>): SurveyResult {
        // Missing logic settings count as an empty rule list rather than null.
        val logic = surveyPoint.settings.logic ?: emptyList()
        // For example, answers (1,"a") and (2,null) give the engine only (1,"a"), while
        // SurveyResult still receives both; this filter is why the !! on the next line cannot
        // throw.
        val responses = answers.filter { it.answerId != null && it.content != null }
        val answerIdsContents: List<Pair<Long, String>> = responses.map { it.answerId!! to it.content!! }
        val nextQuestionId = displayEngine.logicEngine()
            .nextQuestionId(answerIdsContents, logic)

        return SurveyResult(answers, nextQuestionId, surveyPoint.id)
    }

}
