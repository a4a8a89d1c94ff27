/*
 * Keeps in-memory survey session state: screens, an enabled flag, the active survey, a workspace,
 * answers keyed by survey point id and threshold results keyed by survey id. Nothing here is
 * persisted, and reset returns all six fields to their initial values.
 */
package storage

import app.ui.list.ActiveEvent
import app.ui.list.ThresholdResult
import com.talsano.surveys.entities.survey.AnsweredSurveyPoint
import com.talsano.surveys.entities.survey.Workspace
import state.ActiveSurveyHolder
import state.EnabledHolder
import state.ScreensHolder
import state.SurveyResultsHolder

internal class SurveyStateHolder : ScreensHolder, EnabledHolder, ActiveSurveyHolder, SurveyResultsHolder {
    override var screens: Set<ScreenState> = emptySet()
    override var isEnabled: Boolean = false
    override var activeSurvey: ActiveEvent? = null
    private val answersById = mutableMapOf<Long, AnsweredSurveyPoint>()
    var workspace: Workspace? = null
    private val surveyResults = mutableMapOf<String, ThresholdResult>()

    override fun getSurveyResult(surveyId: String): ThresholdResult? {
        return surveyResults[surveyId]
    }

    /**
     * The key is the answer's surveyPointId, as stored by putAnsweredPoint.
     */
    fun getAnsweredPoint(surveyId: Long): AnsweredSurveyPoint? {
        return answersById[surveyId]
    }

    fun putAnsweredPoint(answer: AnsweredSurveyPoint) {
        // checkNotNull throws IllegalStateException for an answer with no surveyPointId. A second
        // answer for the same point replaces the first.
        answersById[checkNotNull(answer.surveyPointId)] = answer
    }

    override fun putSurveyResult(surveyId: String, result: ThresholdResult) {
        surveyResults[surveyId] = result
    }

    fun reset() {
        workspace = null
        screens = emptySet()
        answersById.clear()
        surveyResults.clear()
        isEnabled = false
        activeSurvey = null
    }
}
