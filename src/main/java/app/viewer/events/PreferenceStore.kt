package app.viewer.events

import app.base.Launcher

/**
 * Contract for setting the playback speed multiplier.
 */
interface PreferenceStore : Launcher<Float, Unit>
