package destinations

import app.util2.NavigationGraph

/** The rating and review screen's navigation graph; it routes nothing of its own. */
class RatingAndReviewNavigationGraph : NavigationGraph
