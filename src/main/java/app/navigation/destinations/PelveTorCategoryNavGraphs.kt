package app.navigation.destinations

/** The dev features' graphs under the names their activities use. */
typealias PelveTorCategoryNavGraph = navigation.DevFeaturesCategoryNavGraph

typealias PelveTorCategoryListNavGraph = navigation.DevFeaturesCategoryListNavGraph
