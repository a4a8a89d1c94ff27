package app.messages

/** The message presenters (app.messaging) under the names these callers import. */
typealias MessageEventHandler = app.messaging.MessageEventHandler

typealias SnackbarHost = app.messaging.SnackbarHost

typealias MessageDismissListener = app.messaging.MessageDismissListener
