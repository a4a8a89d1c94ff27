package app.viewer.events

import app.base.Launcher
import kotlinx.coroutines.flow.Flow

/**
 * Contract for observing the playback speed multiplier.
 */
interface PlaybackSpeed : Launcher<Unit, Flow<Float>>
