package app.navigation.destination

/** The destination handler (app.navigation.core.DestinationHandler) under the name these callers import. */
typealias DestinationHandler = app.navigation.core.DestinationHandler
