/*
 * Matches a trigger to an event by exact name and by properties. Empty trigger properties match
 * any event, AND needs every pair equal and OR needs at least one. Example: trigger {a=x, b=y}
 * with event {a=x, b=z} fails AND and passes OR.
 */
package survey.eligibility

import com.talsano.surveys.entities.survey.EventTrigger
import com.talsano.surveys.entities.survey.EventTriggerRelation
import app.ui.list.ActiveEvent

fun EventTrigger.matchesName(activeEvent: ActiveEvent): Boolean =
    name == activeEvent.name

fun EventTrigger.matchesProperties(activeEvent: ActiveEvent): Boolean {
    if (properties.isEmpty()) return true
    return when (relation) {
        EventTriggerRelation.AND ->
            properties.all { (key, value) -> activeEvent.properties[key] == value }
        EventTriggerRelation.OR ->
            properties.any { (key, value) -> activeEvent.properties[key] == value }
    }
}
