package navgraphs

import app.util2.NavigationGraph

/** The review form's navigation graph; it routes nothing of its own. */
class ReviewFormNavigationGraph : NavigationGraph
