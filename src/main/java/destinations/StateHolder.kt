package destinations

import app.util2.NavigationGraph

/** The app intro's navigation graph; it routes nothing of its own. */
class StateHolder : NavigationGraph
