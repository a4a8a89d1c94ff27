package destinations

import app.util2.NavigationGraph

/** The Galaxy gifts screen's navigation graph; it routes nothing of its own. */
class GalaxyGiftsNavigationGraph : NavigationGraph
