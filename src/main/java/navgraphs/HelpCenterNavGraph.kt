package navgraphs

import app.util2.NavigationGraph

/** The help center's navigation graph; it routes nothing of its own. */
class HelpCenterNavGraph : NavigationGraph
