/*
 * Expands one screen condition into a trigger per screen, each sharing its delay.
 */
package app.ui.list

import survey.eligibility.ScreenTriggerCondition

internal fun ScreenTriggerCondition.toScreenDelayTriggers(): List<ScreenDelayTrigger> =
    screenNames.map { name ->
        ScreenDelayTrigger(name, delayInSeconds)
    }
