package messages

/** The snackbar presenters (app.messaging) under the names these callers import. */
typealias SnackbarHost = app.messaging.SnackbarHost

typealias MessageDismissListener = app.messaging.MessageDismissListener
