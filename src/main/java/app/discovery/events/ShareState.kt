/*
 * A Launcher whose second type is a Flow of share results: open, cancel, complete.
 */
package app.discovery.events

import app.base.Launcher
import kotlinx.coroutines.flow.Flow

interface ShareState : Launcher<Unit, Flow<ShareState.Result>> {
    sealed class Result {
        object ShareOpen : Result()
        object ShareCancel : Result()
        object ShareComplete : Result()
    }
}
