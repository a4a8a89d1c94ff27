/*
 * Records a named event with its properties, invoke time in milliseconds and optional history.
 */
package app.ui.list

import com.talsano.surveys.entities.models.ActiveEventHistory

data class ActiveEvent(
    val name: String,
    val properties: Map<String, Any?>,
    val invokeTimeMs: Long,
    val history: ActiveEventHistory?
)
