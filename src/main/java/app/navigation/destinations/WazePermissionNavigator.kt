package app.navigation.destinations

import app.util2.NavigationGraph

/** Graph of the Waze permission screen, which opens no destinations of its own. */
class WazePermissionNavigator : NavigationGraph
