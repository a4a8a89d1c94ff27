package app.browse

/** The module context under the name most callers use. */
typealias ModuleContext = ReadingSessionController

/** The module context under the name the hero view models use. */
typealias DocRegister = ReadingSessionController
