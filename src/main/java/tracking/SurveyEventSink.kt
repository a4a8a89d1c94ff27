package tracking

import app.ui.list.ActiveEvent
import com.talsano.surveys.entities.models.ActiveEventHistory

/** Records each event that survey triggers count, with its history by event name. */
interface SurveyEventSink {
    fun findActiveEvent(eventName: String): ActiveEventHistory?

    fun recordActiveEvent(activeEvent: ActiveEvent)
}
