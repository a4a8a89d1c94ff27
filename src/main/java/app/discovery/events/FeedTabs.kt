package app.discovery.events

import app.base.Launcher

interface FeedTabs: Launcher {
    /**
     * Each tab is a singleton, so === works as well as ==.
     */
    sealed class FeedTab {
        object FirstTab: FeedTab()
        object SecondTab : FeedTab()
        object ThirdTab : FeedTab()
    }
}
