/*
 * Turns one survey point and its collected answers into a TalsanoAnswer payload. toPayload picks a
 * builder by the point's runtime class. Question points are then picked again by their answerType
 * string. Each builder copies answerType into type and decides which of id, ids and value to fill.
 * The prod flag chooses between composed text and the raw answer field or null.
 */
package app.survey.state

import com.talsano.surveys.entities.survey.questions.SurveyPoint
import com.talsano.surveys.entities.survey.questions.cta.SurveyCtaSurveyPoint
import com.talsano.surveys.entities.survey.questions.form.SurveyFormSurveyPoint
import com.talsano.surveys.entities.survey.questions.nps.SurveyNpsSurveyPoint
import com.talsano.surveys.entities.survey.questions.question.SurveyQuestionSurveyPoint
import com.talsano.surveys.infrastructure.network.SurveyAnswer

object AnswerMapper {
    private fun buildCtaPayload(point: SurveyPoint): TalsanoAnswer {
        return TalsanoAnswer(
            type = point.answerType,
            id = null,
            ids = null,
            value = null,
        )
    }

    /**
     * Used for point classes and answer types that have no dedicated builder; the answers are
     * ignored and no value is sent.
     */
    private fun buildDefaultPayload(point: SurveyPoint): TalsanoAnswer {
        return TalsanoAnswer(
            type = point.answerType,
            id = null,
            ids = null,
            value = null,
        )
    }

    private fun buildFormPayload(
        point: SurveyPoint,
        answers: List<SurveyAnswer>,
        prod: Boolean
    ): TalsanoAnswer {
        // Outside prod no form content is sent. In prod, if every content is blank, the empty
        // joined string becomes null.
        val value =
            if (prod) {
                joinContents(answers).ifEmpty { null }
            } else {
                null
            }
        return TalsanoAnswer(
            type = point.answerType,
            id = null,
            ids = null,
            value = value,
        )
    }

    private fun buildMatrixPayload(
        point: SurveyPoint,
        answers: List<SurveyAnswer>,
        prod: Boolean
    ): TalsanoAnswer {
        // Rows whose column name is null or blank are skipped; if none remain, value is null
        // rather than an empty string.
        return TalsanoAnswer(
            type = point.answerType,
            id = null,
            ids = null,
            value = joinMatrixColumns(answers, prod).ifEmpty { null },
        )
    }

    private fun buildMultiplePayload(
        point: SurveyPoint,
        answers: List<SurveyAnswer>,
        prod: Boolean
    ): TalsanoAnswer {
        // ids holds every non-null questionAnswerId with duplicates collapsed, so it can be empty
        // but is never null. Two answers "A" and "B" without comments give value "A | B".
        return TalsanoAnswer(
            type = point.answerType,
            id = null,
            ids = answers.mapNotNull { it.questionAnswerId }.toSet(),
            value = joinAnswers(answers, prod).ifEmpty { null },
        )
    }

    private fun buildDatePayload(
        point: SurveyPoint,
        answers: List<SurveyAnswer>,
        prod: Boolean
    ): TalsanoAnswer {
        // Only the first answer is read. In prod a null answer with no comment becomes "" and then
        // null; outside prod the raw answer is passed through, null included.
        val value =
            if (prod) {
                answerToText(answers[0]).ifEmpty { null }
            } else {
                answers[0].answer
            }
        return TalsanoAnswer(
            type = point.answerType,
            id = null,
            ids = null,
            value = value,
        )
    }

    private fun buildQuestionPayload(
        point: SurveyQuestionSurveyPoint,
        answers: List<SurveyAnswer>,
        prod: Boolean
    ): TalsanoAnswer {
        // Any other answerType falls to the default builder. "single" shares the scale builder, so
        // the chosen option goes into id.
        return when (point.answerType) {
            "text" -> buildTextPayload(point, answers, prod)
            "matrix" -> buildMatrixPayload(point, answers, prod)
            "date" -> buildDatePayload(point, answers, prod)
            "multiple" -> buildMultiplePayload(point, answers, prod)
            "single",
            "numerical_scale", "csat", "rating", "smiley_scale",
            -> buildScalePayload(point, answers, prod)
            else -> buildDefaultPayload(point)
        }
    }

    private fun buildScalePayload(
        point: SurveyPoint,
        answers: List<SurveyAnswer>,
        prod: Boolean
    ): TalsanoAnswer {
        val value =
            if (prod) {
                answerToText(answers[0]).ifEmpty { null }
            } else {
                answers[0].answer
            }
        return TalsanoAnswer(
            type = point.answerType,
            id = answers[0].questionAnswerId,
            ids = null,
            value = value,
        )
    }

    private fun buildTextPayload(
        point: SurveyPoint,
        answers: List<SurveyAnswer>,
        prod: Boolean
    ): TalsanoAnswer {
        // Free text is sent only in prod and, unlike the scale and date builders, never includes
        // the comment.
        val value =
            if (prod) {
                answers[0].answer
            } else {
                null
            }
        return TalsanoAnswer(
            type = point.answerType,
            id = null,
            ids = null,
            value = value,
        )
    }

    /**
     * Formats a SurveyAnswer into a human-readable string.
     *
     * Format: "[answer]: [comment]" or "[answer]" if no comment.
     * For example: "8: It's ok" or "8".
     */
    private fun answerToText(answer: SurveyAnswer): String {
        val comment = answer.comment
        val answerString = answer.answer ?: ""
        // A null answer that has a comment yields ": comment", because the answer part falls back
        // to an empty string.
        return "$answerString${if (comment != null) ": $comment" else ""}"
    }

    private fun joinAnswers(
        answers: List<SurveyAnswer>,
        prod: Boolean,
    ): String {
        // Outside prod comments are dropped and a null answer adds an empty segment, so two null
        // answers join to " | ".
        return answers.joinToString(" | ") {
            if (prod) answerToText(it) else it.answer ?: ""
        }
    }

    private fun joinContents(answers: List<SurveyAnswer>): String {
        // Each kept entry is prefixed with that answer's own answerType, e.g. "phone" and "123"
        // give "phone: 123".
        return answers
            .filter { !it.content.isNullOrBlank() }
            .joinToString(" | ") { "${it.answerType}: ${it.content}" }
    }

    private fun joinMatrixColumns(
        answers: List<SurveyAnswer>,
        prod: Boolean
    ): String {
        // Group "Speed", column "Good" and comment "ok" give "Speed: Good (ok)" in prod and
        // "Speed: Good" otherwise. A null group name prints as "null".
        return answers
            .filter { !it.matrixColumnName.isNullOrBlank() }
            .joinToString(" | ") {
                "${it.matrixGroupName}: ${it.matrixColumnName}${if (prod) it.comment?.let { " ($it)" } ?: "" else ""}"
            }
    }

    fun toPayload(
        surveyPoint: SurveyPoint,
        answers: List<SurveyAnswer>,
        prod: Boolean
    ): TalsanoAnswer {
        // Guards the answers[0] reads in the date, scale and text builders.
        require(answers.isNotEmpty()) { "The answers list must contain at least one item, even if it's an empty fallback answer." }
        // NPS points reuse the date builder, so they send the first answer's text and no id.
        return when (surveyPoint) {
            is SurveyCtaSurveyPoint -> buildCtaPayload(surveyPoint)
            is SurveyFormSurveyPoint -> buildFormPayload(surveyPoint, answers, prod)
            is SurveyNpsSurveyPoint -> buildDatePayload(surveyPoint, answers, prod)
            is SurveyQuestionSurveyPoint -> buildQuestionPayload(surveyPoint, answers, prod)
            else -> buildDefaultPayload(surveyPoint)
        }
    }
}
