/*
 * The debug and info shorthands first merge the message and exception into one string with text,
 * so only the tag and that string reach logDebug or logInfo. The warn shorthands keep the
 * exception and choose between the plain and the with-cause core call. The error shorthands pass a
 * null message to logError as an empty string. The shorthands that return null log through
 * logVerboseWithCause.
 */
package logging

/**
 * The app's logger, handed to use cases and repositories. Implementations write the eight core
 * calls; the other names are the shorthands that callers use, each sent on to one of them. The
 * ones named for an unexpected or missing value report it and return null, so a caller can write
 * `?: return fallback`.
 */
interface Logger {
    fun logDebug(tag: String, msg: String)

    fun logInfo(tag: String, msg: String)

    fun logWarning(tag: String, msg: String)

    fun logError(tag: String, message: String, t: Throwable? = null)

    fun logVerboseWithCause(tag: String, msg: String, t: Throwable?): Any?

    fun logVerbose(tag: String, msg: String)

    fun logWarnWithCause(tag: String, msg: String, t: Throwable?)

    fun logWtfWithCause(tag: String, msg: String, t: Throwable?)

    /**
     * Goes to debug, not to a level of its own; logMessage and d take the same route.
     */
    fun log(tag: String, message: String?, exception: Throwable? = null) = debug(tag, message, exception)

    /** A message with no tag of its own goes out under the logger's class name. */
    fun log(message: String) = debug(javaClass.simpleName, message)

    /** An exception with no tag or message of its own, reported under the logger's class name. */
    fun logError(throwable: Throwable) = logError(javaClass.simpleName, throwable.message.orEmpty(), throwable)

    fun logMessage(tag: String, message: String?, exception: Throwable? = null) = debug(tag, message, exception)

    fun d(tag: String, message: String?, exception: Throwable? = null) = debug(tag, message, exception)

    /**
     * Because the exception reaches logDebug only as part of the text, no Throwable is handed to
     * the implementation.
     */
    fun debug(tag: String, message: String?, exception: Throwable? = null) {
        logDebug(tag, text(message, exception))
    }

    fun info(tag: String, message: String?, exception: Throwable? = null) {
        logInfo(tag, text(message, exception))
    }

    fun i(tag: String, message: String?, exception: Throwable? = null) = info(tag, message, exception)

    /**
     * Given two arguments with a non-null String, this overload loses to the core logInfo, since
     * Kotlin prefers the candidate that needs no default. That is why info, which calls logInfo
     * with two arguments, reaches the core method instead of coming back here; logWarning and warn
     * below rely on the same rule.
     */
    fun logInfo(tag: String, message: String?, exception: Throwable? = null) = info(tag, message, exception)

    fun notice(tag: String, message: String?) = info(tag, message)

    fun v(tag: String, message: String?) = logVerbose(tag, message.orEmpty())

    /**
     * A null exception selects logWarning and any other selects logWarnWithCause; a null message
     * becomes empty either way.
     */
    fun warn(tag: String, message: String?, exception: Throwable? = null) {
        if (exception == null) logWarning(tag, message.orEmpty()) else logWarnWithCause(tag, message.orEmpty(), exception)
    }

    fun w(tag: String, message: String?, exception: Throwable? = null) = warn(tag, message, exception)

    fun warning(tag: String, message: String?, exception: Throwable? = null) = warn(tag, message, exception)

    fun logWarning(tag: String, message: String?, exception: Throwable? = null) = warn(tag, message, exception)

    fun warnWithCause(tag: String, message: String?, exception: Throwable?) = warn(tag, message, exception)

    /**
     * Every error shorthand ends in the core logError, so error("Sync", null, e) logs an empty
     * message together with e.
     */
    fun error(tag: String, message: String?, exception: Throwable? = null) = logError(tag, message.orEmpty(), exception)

    fun e(tag: String, message: String?, error: Throwable? = null) = logError(tag, message.orEmpty(), error)

    fun g(tag: String, message: String?, exception: Throwable? = null) = logError(tag, message.orEmpty(), exception)

    fun b(tag: String, message: String?, exception: Throwable? = null) = logError(tag, message.orEmpty(), exception)

    fun exception(tag: String, message: String?, exception: Throwable? = null) = logError(tag, message.orEmpty(), exception)

    fun logException(tag: String, message: String?, exception: Throwable? = null) = logError(tag, message.orEmpty(), exception)

    fun errorWithCause(tag: String, message: String?, exception: Throwable?) = logError(tag, message.orEmpty(), exception)

    fun reportError(tag: String, message: String?, exception: Throwable? = null) = logError(tag, message.orEmpty(), exception)

    fun report(tag: String, message: String?, exception: Throwable? = null) = logError(tag, message.orEmpty(), exception)

    fun logFailure(tag: String, message: String?, exception: Throwable? = null): Nothing? = unexpected(tag, message, exception)

    /**
     * Logs at verbose level through logVerboseWithCause, whatever the calling shorthand's name
     * says, and discards that call's result. The Nothing? return type means the only value is
     * null, so the call can stand on the right of ?: in a function of any return type.
     */
    fun unexpected(tag: String, message: String?, exception: Throwable? = null): Nothing? {
        logVerboseWithCause(tag, message.orEmpty(), exception)
        return null
    }

    fun logUnexpected(tag: String, message: String?, exception: Throwable? = null): Nothing? = unexpected(tag, message, exception)

    fun reportUnexpected(tag: String, message: String?, exception: Throwable? = null): Nothing? = unexpected(tag, message, exception)

    fun reportUnexpectedState(tag: String, message: String?, exception: Throwable? = null): Nothing? = unexpected(tag, message, exception)

    fun reportMissingValue(tag: String, message: String?, exception: Throwable? = null): Nothing? = unexpected(tag, message, exception)

    fun logMissing(tag: String, message: String?, exception: Throwable? = null): Nothing? = unexpected(tag, message, exception)

    fun logAndReturnNull(tag: String, message: String?, exception: Throwable? = null): Nothing? = unexpected(tag, message, exception)

    fun warnAndReturnNull(tag: String, message: String?, exception: Throwable? = null): Nothing? = unexpected(tag, message, exception)

    fun errorAndReturnNull(tag: String, message: String?, exception: Throwable? = null): Nothing? = unexpected(tag, message, exception)

    fun logErrorAndReturn(tag: String, message: String?, exception: Throwable? = null): Nothing? = unexpected(tag, message, exception)

    /**
     * With an exception the text is the message, a colon and the exception's toString, as in
     * "Timeout: java.io.IOException: reset"; with neither a message nor an exception it is empty.
     */
    private fun text(message: String?, exception: Throwable?): String =
        if (exception == null) message.orEmpty() else "${message.orEmpty()}: $exception"
}
