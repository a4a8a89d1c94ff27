package app.analytics.events

import app.base.Launcher

/**
 * Logs that the audio player's options menu was closed.
 */
interface LoggerProvider : Launcher<Unit, Unit>
