/*
 * Binds Launcher to Unit and TabGroupPage, which has two tab cases.
 */
package app.discovery.events

import app.base.Launcher

interface TabGroup: Launcher<Unit, TabGroup.TabGroupPage> {
    sealed class TabGroupPage {
        object FirstTab: TabGroupPage()
        object SecondTab : TabGroupPage()
    }
}
