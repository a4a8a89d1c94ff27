/*
 * Dagger factory for NavigationRouter: get() casts its first provider's value to the logger and
 * its second to the coroutine context.
 */
package app.factories2;

import dagger.internal.Factory;

import In.a_2;

import kotlin.coroutines.CoroutineContext;

import logging.Logger2;

public final class CoroutineWorkerFactory implements Factory<NavigationRouter> {
  private final a_2 firstProvider;
  private final a_2 secondProvider;

  public CoroutineWorkerFactory(a_2 firstProvider, a_2 secondProvider) {
    this.firstProvider = firstProvider;
    this.secondProvider = secondProvider;
  }

  public static CoroutineWorkerFactory create(a_2 firstProvider, a_2 secondProvider) {
    return new CoroutineWorkerFactory(firstProvider, secondProvider);
  }

  public static NavigationRouter newInstance(Logger2 logger, CoroutineContext context) {
    return new NavigationRouter(logger, context);
  }

  @Override
  public NavigationRouter get() {
    // Provider order must match constructor order; swapping them makes the casts fail at runtime
    // with ClassCastException.
    return newInstance((Logger2) firstProvider.get(), (CoroutineContext) secondProvider.get());
  }
}
