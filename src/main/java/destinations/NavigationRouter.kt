package destinations

import app.util2.NavigationGraph

/** The store rating dialog's navigation graph; it routes nothing of its own. */
class NavigationRouter : NavigationGraph
