package app.viewer.events

import app.base.Launcher
import kotlinx.coroutines.flow.Flow

/**
 * Contract for observing whether the audio mini player is shown.
 */
interface MiniPlayerVisibilityEvents : Launcher<Unit?, Flow<Boolean>>
