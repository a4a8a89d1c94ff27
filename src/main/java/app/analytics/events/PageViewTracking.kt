/*
 * Declares a Launcher that takes a page view event and returns the kind of navigation, either
 * forward or back.
 */
package app.analytics.events

import app.base.Launcher
import com.solvirel.domain.entities.NavigationDestinations

interface PageViewTracking : Launcher<PageViewTracking.PageViewEvent, PageViewTracking.NavigationEventType> {
    /**
     * Both cases are singleton objects, so one instance of each is shared.
     */
    sealed class NavigationEventType {
        object ForwardNavigationEvent : NavigationEventType()
        object BackNavigationEvent : NavigationEventType()
    }

    /**
     * Only the UUID is required; the analytics id and destination may be null.
     */
    data class PageViewEvent(val pageViewUUID: String, val analyticsId: String?, val destination: NavigationDestinations?)
}
