// Stand-in for the survey SDK's user trait: a named value that survey targeting reads (the SDK is
// not served).
package com.talsano.surveys.traits

open class UserTrait(val key: String, val value: String?) {
    constructor(key: String, value: Boolean) : this(key, value.toString())

    /** When (epoch ms) the trait stops counting; null keeps it for good. */
    var expiresAtMs: Long? = null

    /** An expired trait is dropped when the stored traits are next updated. */
    val isExpired: Boolean
        get() = expiresAtMs?.let { it <= System.currentTimeMillis() } ?: false
}
