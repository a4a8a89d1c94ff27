package app.base

import kotlin.coroutines.CoroutineContext

import mp.b0_2

interface Launcher<I, O> {
  /**
   * A call that omits the dispatcher runs on b0_2.a().
   */
  suspend fun launch(request: I, context: CoroutineContext = b0_2.a()): O

  /** Runs the use case as a function: useCase(input). */
  suspend operator fun invoke(request: I): O = launch(request)
}
