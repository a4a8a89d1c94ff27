package providers

import app.ui.list.ActiveEvent

/** The event being handled now, which the survey trigger rules check. */
interface ActiveEventProvider {
    fun getActiveEvent(): ActiveEvent
}
