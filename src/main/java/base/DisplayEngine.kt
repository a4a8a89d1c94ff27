package base

import com.talsano.surveys.entities.survey.Survey
import com.talsano.surveys.entities.survey.questions.SurveyPoint
import com.talsano.surveys.presentation.base.views.MicroHeaderSettings
import survey.core.LogicEngine

/** Shows a survey's questions: its layout, header, progress and texts, and closes it. */
interface DisplayEngine {
    fun isFullScreen(): Boolean

    fun isFooterHidden(): Boolean

    fun closeSurvey()

    fun currentSurvey(): Survey?

    fun headerSettings(): MicroHeaderSettings

    /** How far through the survey the point is, from 0 to 1. */
    fun progressFor(point: SurveyPoint): Float

    fun textFormatter(): TextFormatter

    /** Picks the point to go on to from a point's answers. */
    fun logicEngine(): LogicEngine

    /** Formats a survey text (title, introduction) before it is shown. */
    fun interface TextFormatter {
        fun format(text: String?): String?
    }
}
