/*
 * A Launcher that takes no input. Its outcome is either no progress or a star-projected flow of
 * tracked reading progress.
 */
package app.document.state

import app.base.Launcher
import kotlinx.coroutines.flow.Flow

interface ReadingProgressNavigation : Launcher<Unit, ReadingProgressNavigation.ReadingProgressOutcome> {
    sealed class ReadingProgressOutcome {
        object NoProgress : ReadingProgressOutcome()
        data class Success(val trackedReadingProgress: Flow<*>) : ReadingProgressOutcome()
    }
}
