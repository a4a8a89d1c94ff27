package navigation

import app.util2.NavigationGraph

/** The navigation graph of the dev features' category screen, which routes nothing of its own. */
class DevFeaturesCategoryNavGraph : NavigationGraph

/** The navigation graph of the dev features' category list screen, which routes nothing of its own. */
class DevFeaturesCategoryListNavGraph : NavigationGraph
