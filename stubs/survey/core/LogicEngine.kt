// Stand-in for the survey SDK's survey logic (the SDK is not served): picks the point a survey
// goes on to from the answers given and the point's jump rules.
package survey.core

import com.talsano.surveys.entities.survey.questions.form.SurveyFormLogic

class LogicEngine {
    /**
     * The point of the first rule that an answer (answer id, content) meets; a rule without
     * content is met by any content. Null when no rule is met.
     */
    fun nextQuestionId(answers: List<Pair<Long, String>>, logic: List<SurveyFormLogic>): Long? =
        logic.firstOrNull { rule ->
            answers.any { (answerId, content) -> answerId == rule.answerId && (rule.content == null || rule.content == content) }
        }?.nextSurveyPointId
}
