package navgraphs

import app.util2.NavigationGraph

/** The logged-out alert's navigation graph; it routes nothing of its own. */
class LoggedOutAlertNavGraph : NavigationGraph
