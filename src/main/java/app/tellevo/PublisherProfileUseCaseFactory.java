/*
 * Dagger factory for PublisherProfileUseCase that takes four providers. Each get call reads all
 * four providers, casts their values to NavigationController, AppRepository, AnalyticsTracker and
 * Logger2, and passes them to newInstance, which constructs a new object.
 */
package app.tellevo;

import In.a_2;

import app.data.AnalyticsTracker;
import app.data.AppRepository;
import app.data.NavigationController;
import logging.Logger2;

import dagger.internal.Factory;

public final class PublisherProfileUseCaseFactory implements Factory<PublisherProfileUseCase> {
  private final a_2 firstProvider;

  private final a_2 secondProvider;

  private final a_2 thirdProvider;

  private final a_2 fourthProvider;

  public PublisherProfileUseCaseFactory(a_2 firstProvider,
      a_2 secondProvider, a_2 thirdProvider,
      a_2 fourthProvider) {
    this.firstProvider = firstProvider;
    this.secondProvider = secondProvider;
    this.thirdProvider = thirdProvider;
    this.fourthProvider = fourthProvider;
  }

  @Override
  public PublisherProfileUseCase get() {
    // Unlike the other factories here, the NavigationController comes first and the AppRepository
    // second; swapping those providers makes the casts throw.
    return newInstance((NavigationController) firstProvider.get(), (AppRepository) secondProvider.get(), (AnalyticsTracker) thirdProvider.get(), (Logger2) fourthProvider.get());
  }

  public static PublisherProfileUseCaseFactory create(a_2 firstProvider,
      a_2 secondProvider, a_2 thirdProvider,
      a_2 fourthProvider) {
    return new PublisherProfileUseCaseFactory(firstProvider, secondProvider, thirdProvider, fourthProvider);
  }

  /**
   * Builds the object directly from already resolved values, in the same argument order as get.
   */
  public static PublisherProfileUseCase newInstance(NavigationController firstNav,
      AppRepository secondApp, AnalyticsTracker thirdAn, Logger2 fourthLo) {
    return new PublisherProfileUseCase(firstNav, secondApp, thirdAn, fourthLo);
  }
}
