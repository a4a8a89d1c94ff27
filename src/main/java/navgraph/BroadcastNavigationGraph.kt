package navgraph

import app.util2.NavigationGraph

/** The broadcast dialog's navigation graph; it routes nothing of its own. */
class BroadcastNavigationGraph : NavigationGraph
