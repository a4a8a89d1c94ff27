/*
 * Builds coroutine exception handlers that pass DataException failures to a caller-supplied
 * callback, and forwards error mapping to ErrorMapper and ConnectionErrorMapper. The top-level
 * loggingHandler, createExceptionHandler and both ExceptionHandlers members all return the handler
 * built by loggingHandler. That handler is registered under CoroutineExceptionHandler.Key, so it
 * can be added to a coroutine context.
 */
package app.subscription

import app.content.ErrorResult
import app.reader.errors.DataException
import app.reader.errors.FailureInformation
import kotlin.coroutines.AbstractCoroutineContextElement
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineExceptionHandler

/**
 * Each call creates a new handler object that captures the given action.
 */
fun loggingHandler(action: (DataException) -> Unit): CoroutineExceptionHandler =
    object : AbstractCoroutineContextElement(CoroutineExceptionHandler.Key), CoroutineExceptionHandler {
        override fun handleException(context: CoroutineContext, exception: Throwable) {
            // Only a DataException reaches action. Any other exception handled here is passed
            // to the current thread's uncaught exception handler.
            if (exception is DataException) action(exception)
            else Thread.currentThread().let { it.uncaughtExceptionHandler?.uncaughtException(it, exception) }
        }
    }

fun createExceptionHandler(action: (DataException) -> Unit): CoroutineExceptionHandler = loggingHandler(action)

/**
 * Both this function and the Exception extension below would compile to a static
 * toErrorResult(Exception), so the JVM name is changed to avoid the clash.
 */
@JvmName("toErrorResultOf")
fun toErrorResult(e: Exception): ErrorResult = ErrorMapper.toErrorResult(e)

fun Exception.toErrorResult(): ErrorResult = ErrorMapper.toErrorResult(this)

fun FailureInformation?.toErrorState(): ErrorResult.ServiceError = ConnectionErrorMapper.toErrorState(this)

/**
 * The handler above, called through one name.
 */
object ExceptionHandlers {
    fun loggingHandler(action: (DataException) -> Unit): CoroutineExceptionHandler = app.subscription.loggingHandler(action)

    fun create(action: (DataException) -> Unit): CoroutineExceptionHandler = app.subscription.loggingHandler(action)
}
