package app.navigation.destinations

import app.util2.NavigationGraph

/**
 * The support screen's graph: it opens no destinations of its own, so every destination goes on
 * to the app's default navigation.
 */
class SupportNavConfig : NavigationGraph
