package app.subscription

import app.reader.errors.DataException
import kotlin.coroutines.AbstractCoroutineContextElement
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineExceptionHandler

fun loggingHandler(action: (Throwable) -> Unit): CoroutineExceptionHandler =
    object : AbstractCoroutineContextElement(CoroutineExceptionHandler.Key), CoroutineExceptionHandler {
        override fun handleException(context: CoroutineContext, exception: Throwable) {
            // Only a DataException reaches action. Any other exception handled here is dropped
            // without a callback.
            if (exception is DataException) action(exception)
        }
    }
