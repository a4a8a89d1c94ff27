/*
 * Carries the identifiers, survey and question details, the answer and the panel answer URL for
 * one answered question.
 */
package app.survey.state

internal data class QuestionAnsweredEvent(
    val responseUuid: String,
    val visitorUuid: String,
    val surveyId: String,
    val surveyName: String,
    val questionId: Long,
    val questionText: String,
    val answer: TalsanoAnswer,
    val panelAnswerUrl: String,
)
