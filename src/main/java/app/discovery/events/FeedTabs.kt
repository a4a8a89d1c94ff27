/*
 * Binds Launcher to Unit and FeedTab, whose three cases name the tabs.
 */
package app.discovery.events

import app.base.Launcher

interface FeedTabs: Launcher<Unit, FeedTabs.FeedTab> {
    sealed class FeedTab {
        object FirstTab: FeedTab()
        object SecondTab : FeedTab()
        object ThirdTab : FeedTab()
    }
}
