package navgraphs

import app.util2.NavigationGraph

/** The notification settings' navigation graph; it routes nothing of its own. */
class SettingsNotificationsNavGraph : NavigationGraph
