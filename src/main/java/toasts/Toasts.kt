package toasts

/** The toast presenter (app.messaging.MessageEventHandler) under the name these callers import. */
typealias MessageEventHandler = app.messaging.MessageEventHandler
