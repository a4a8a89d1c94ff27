package app.viewer.events

import app.base.Launcher
import app.model.SleepTimerDuration
import kotlinx.coroutines.flow.Flow

/**
 * Contract for observing the custom sleep timer duration.
 */
interface SleepTimerDurationEvents : Launcher<Unit, Flow<SleepTimerDuration>>
