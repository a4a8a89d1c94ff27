package state

import app.ui.list.ThresholdResult

/** The threshold result reached by each survey (by id) in this session. */
internal interface SurveyResultsHolder {
    fun getSurveyResult(surveyId: String): ThresholdResult?

    fun putSurveyResult(surveyId: String, result: ThresholdResult)
}
