package app.base

import kotlin.coroutines.CoroutineContext

import kotlinx.coroutines.Dispatchers

interface Launcher<I, O> {
  /**
   * A call that omits the dispatcher runs on Dispatchers.IO.
   */
  suspend fun launch(request: I, context: CoroutineContext = Dispatchers.IO): O

  /** Runs the use case as a function: useCase(input). */
  suspend operator fun invoke(request: I): O = launch(request)
}
