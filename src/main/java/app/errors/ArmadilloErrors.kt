/*
 * Declares seven ArmadilloException subclasses that only pass their message and optional cause up
 * unchanged. They carry no fields of their own, so callers tell them apart by type alone, with
 * is-checks or catch clauses.
 */
package app.errors

import app.exceptions.ArmadilloException

/** The player's error kinds that the listening trackers leave unreported. */
class ArmadilloNetworkException(message: String?, cause: Throwable? = null) : ArmadilloException(message, cause)

/**
 * Like every class here, cause defaults to null, so a message alone is enough to build one.
 */
class ArmadilloDecryptException(message: String?, cause: Throwable? = null) : ArmadilloException(message, cause)

class ArmadilloSourceException(message: String?, cause: Throwable? = null) : ArmadilloException(message, cause)

class ArmadilloTimeoutException(message: String?, cause: Throwable? = null) : ArmadilloException(message, cause)

class ArmadilloSeekException(message: String?, cause: Throwable? = null) : ArmadilloException(message, cause)

class ArmadilloStateException(message: String?, cause: Throwable? = null) : ArmadilloException(message, cause)

class ArmadilloPlaybackException(message: String?, cause: Throwable? = null) : ArmadilloException(message, cause)
