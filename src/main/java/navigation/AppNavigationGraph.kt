package navigation

import app.util2.NavigationGraph

/** The navigation graph of activities that route nothing of their own (bug report, form dialog, configuration, ...). */
class AppNavigationGraph : NavigationGraph
