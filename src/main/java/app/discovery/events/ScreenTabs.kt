/*
 * Binds Launcher to Unit and ScreenTab, which has four tab cases.
 */
package app.discovery.events

import app.base.Launcher

interface ScreenTabs: Launcher<Unit, ScreenTabs.ScreenTab> {
    sealed class ScreenTab {
        object FirstTab: ScreenTab()
        object SecondTab : ScreenTab()
        object ThirdTab: ScreenTab()
        object FourthTab : ScreenTab()
    }
}
