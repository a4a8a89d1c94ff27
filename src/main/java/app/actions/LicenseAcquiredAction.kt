/*
 * Action reporting an acquired license along with its CacheCallback value.
 */
package app.actions

import app.playback.CacheCallback

data class LicenseAcquiredAction(val type: CacheCallback) : NamedAction {
    override val name = "LicenseAcquiredAction"
}
