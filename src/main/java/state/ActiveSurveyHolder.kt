package state

import app.ui.list.ActiveEvent

/** The event that the survey being shown now was triggered by, or null. */
interface ActiveSurveyHolder {
    var activeSurvey: ActiveEvent?
}
