package app.navigation

/** A navigation an activity holds back until it can run it (see GlobalNavActivity.getPendingNavigation). */
interface Navigation
