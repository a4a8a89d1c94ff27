package common

/** The app's logger under the name this caller imports. */
typealias Logger = logging.Logger
