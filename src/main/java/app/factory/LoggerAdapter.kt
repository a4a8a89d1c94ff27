/*
 * Implements Logger2 by forwarding each call to a static Log method, passing tag, message and any
 * throwable through unchanged.
 */
package app.factory

import app.injection2.Log
import logging.Logger2

class LoggerAdapter : Logger2 {
    override fun logDebug(tag: String, msg: String) {
        Log.debugWithTag(tag, msg)
    }

    override fun logInfo(tag: String, msg: String) {
        Log.infoWithTag(tag, msg)
    }

    override fun logWarning(tag: String, msg: String) {
        Log.warningWithTag(tag, msg)
    }

    override fun logError(tag: String, message: String, t: Throwable?) {
        Log.errorWithThrowable(tag, message, t)
    }

    /**
     * Whatever Log.fatalReturningNull returns goes back to the caller. The verbose and warn calls
     * that take a cause go to Log's fatal methods, and the wtf call goes to the non-fatal one,
     * each with an extra argument of 2.
     */
    override fun logVerboseWithCause(tag: String, msg: String, t: Throwable?): Any? {
        return Log.fatalReturningNull(tag, msg, 2, t)
    }

    override fun logVerbose(tag: String, msg: String) {
        Log.verbose(tag, msg)
    }

    override fun logWarnWithCause(tag: String, msg: String, t: Throwable?) {
        Log.fatalWithDepth(tag, msg, 2, t)
    }

    override fun logWtfWithCause(tag: String, msg: String, t: Throwable?) {
        Log.nonFatalWithDepth(tag, msg, 2, t)
    }
}
