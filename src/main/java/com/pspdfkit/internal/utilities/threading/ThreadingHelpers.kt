package com.pspdfkit.internal.utilities.threading

import android.os.Looper
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withContext
import java.util.concurrent.Callable

/**
 * Returns whether the current thread is the main thread.
 */
internal fun isMainThread(): Boolean {
  // Threads without a Looper get null here, which never equals the main looper, so they count as
  // background threads.
  return Looper.myLooper() == Looper.getMainLooper()
}

/**
 * Asserts that the current thread is the main thread.
 */
internal fun assertMainThread(exceptionMessage: String) {
  if (!isMainThread()) {
    throw IllegalStateException(exceptionMessage)
  }
}

/**
 * Asserts that the current thread is not the main thread.
 */
internal fun assertNotMainThread(exceptionMessage: String) {
  if (isMainThread()) {
    throw IllegalStateException(exceptionMessage)
  }
}

internal fun runOnMainThread(runnable: Runnable) {
  if (isMainThread()) {
    runnable.run()
  } else {
    // Posts and returns at once; off the main thread the runnable runs later, not before this call
    // returns.
    CoroutineScope(Dispatchers.Main).launch {
      runnable.run()
    }
  }
}

/**
 * Runs [callable] on the main thread and blocks the calling thread until its result is available.
 */
internal fun <Result : Any> runOnMainThread(callable: Callable<Result>): Result {
  // Called directly here, because blocking the main thread while waiting on itself would never
  // return.
  if (isMainThread()) {
    return callable.call()
  }
  // Blocks the caller until the main thread has run the callable; its exceptions are rethrown
  // here. If the main thread is waiting on this caller, neither proceeds.
  return runBlocking {
    withContext(Dispatchers.Main) {
      callable.call()
    }
  }
}
