package app.analytics.events

import app.base.Launcher

/**
 * Ends the timed search result tab view event.
 */
interface SearchTabViewTracking : Launcher<Unit, Unit>
