/*
 * Launcher contract from a URL to a success flag.
 */
package app.discovery.events

import app.base.Launcher

interface UrlNavigation: Launcher<UrlNavigation.In, UrlNavigation.Out> {
    data class In(val url: String)
    data class Out(private val isNavigationSuccess: Boolean)
}
