/*
 * Binds Launcher to Unit and HomeTab, which has two tab cases.
 */
package app.discovery.events

import app.base.Launcher

interface HomeTabs: Launcher<Unit, HomeTabs.HomeTab> {
    sealed class HomeTab {
        object FirstTab : HomeTab()
        object SecondTab : HomeTab()
    }
}
