package graphs

import app.util2.NavigationGraph

/** The settings screen's navigation graph; it routes nothing of its own. */
class SettingsNavigationGraph : NavigationGraph
