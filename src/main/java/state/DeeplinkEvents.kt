/*
 * Declares a Launcher taking a deep-link string with its referrer and returning one of four result
 * objects.
 */
package state

import app.base.Launcher
import app.model.ReferrerSource

interface DeeplinkEvents : Launcher<DeeplinkEvents.In, DeeplinkEvents.DeeplinkResult> {
    sealed class DeeplinkResult {
        object Ignored : DeeplinkResult()
        object Handled : DeeplinkResult()
        object Pending : DeeplinkResult()
        object Failed : DeeplinkResult()
    }

    /**
     * When callers omit the referrer, it defaults to the deep-link referrer source's value.
     */
    data class In(
        val deeplink: String,
        val referrer: String = ReferrerSource.REFERRER_DEEP_LINK.value
    )
}
