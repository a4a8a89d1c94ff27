package zg

/** The app's logger under the name this caller imports. */
typealias Logger2 = logging.Logger2
