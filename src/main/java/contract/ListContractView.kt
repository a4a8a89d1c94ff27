package contract

import app.ui.list.ActiveEvent

/** Tells which delayed events are still waiting for a survey. */
interface ListContractView {
    fun getActiveEventsForSurvey(surveyId: String): List<ActiveEvent>
}
