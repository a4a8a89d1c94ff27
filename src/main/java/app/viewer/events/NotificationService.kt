package app.viewer.events

import app.base.Launcher

/**
 * Contract for leaving the audio player.
 */
interface NotificationService : Launcher<Unit, Unit>
