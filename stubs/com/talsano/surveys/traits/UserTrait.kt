// Stand-in for the survey SDK's user trait: a named value that survey targeting reads (the SDK is
// not served).
package com.talsano.surveys.traits

open class UserTrait(val key: String, val value: String?) {
    constructor(key: String, value: Boolean) : this(key, value.toString())
}
