package com.pspdfkit.internal.annotations.actions

import com.pspdfkit.annotations.actions.Action
import com.pspdfkit.annotations.actions.AnnotationTriggerEvent
import java.util.Collections

/**
 * Defines actions which can be executed by an annotation (i.e. link) in response to various trigger events.
 */
internal class AdditionalActions @JvmOverloads constructor(initialCapacity: Int = 0) {
    /**
     * Map of all registered actions. Annotation trigger events are used as keys.
     */
    private val actions: HashMap<AnnotationTriggerEvent, Action>

    /**
     * Register action which will be executed on [triggerEvent], or remove the registered one if [action] is `null`.
     */
    fun setAction(triggerEvent: AnnotationTriggerEvent, action: Action?) {
        // A null action removes the entry, so the map never holds null values. A new action
        // replaces any earlier one for the same event.
        if (action == null) {
            actions.remove(triggerEvent)
        } else {
            actions[triggerEvent] = action
        }
    }

    fun getActions(): Map<AnnotationTriggerEvent, Action> {
        // This is a read-only view of the live map. Later setAction calls show through it, but
        // callers cannot modify it through this view.
        return Collections.unmodifiableMap(actions)
    }

    /**
     * @return `true` if there is no registered action for any supported trigger event
     */
    val isEmpty: Boolean
        get() = actions.isEmpty()

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        // Two instances are equal only if they have the same exact class and the same
        // event-to-action mapping. Action equality decides whether the mappings match.
        if (other == null || javaClass != other.javaClass) return false
        val that = other as AdditionalActions
        if (actions != that.actions) return false
        return true
    }

    override fun hashCode(): Int {
        return actions.hashCode()
    }

    /**
     * Returns the action which will be executed on specified [triggerEvent],
     * or `null` if no action is registered for this event.
     */
    fun getAction(triggerEvent: AnnotationTriggerEvent): Action? {
        return actions[triggerEvent]
    }

    /**
     * @return A set containing all registered [AnnotationTriggerEvent]s and therefore [Action]s.
     */
    val entries: Set<Map.Entry<AnnotationTriggerEvent, Action>>
        get() = actions.entries

    init {
        actions = HashMap(initialCapacity)
    }
}
