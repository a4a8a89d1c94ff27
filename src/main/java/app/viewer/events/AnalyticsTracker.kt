package app.viewer.events

import app.base.Launcher
import kotlinx.coroutines.flow.Flow

/**
 * Contract for following the podcast that is playing, or a given one.
 */
interface AnalyticsTracker : Launcher<AnalyticsTracker.Action, AnalyticsTracker.Result> {
    /**
     * Podcast names the podcast by id; Empty takes the one of the current audio session.
     */
    sealed class Action {
        data class Podcast(val id: Int) : Action()
        data object Empty : Action()
    }

    /**
     * events emits whether the podcast is followed.
     */
    data class Result(val events: Flow<Boolean>)
}
