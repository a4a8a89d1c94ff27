/*
 * Action carrying the license expiration as a Duration2, under a fixed name.
 */
package app.actions

import app.time.units.Duration2

data class LicenseExpirationDetermined(val expirationMilliseconds: Duration2) : NamedAction {
    override val name: String
        get() = "LicenseExpirationDetermined"
}
