/*
 * Dagger factory for EpubReaderNavigateCase. The constructor or create stores providers for a
 * NavigationController, a NavigationHandler, an AppRepository and a Logger2. get() resolves each
 * one once, in that order, and passes the values to newInstance, which calls the
 * EpubReaderNavigateCase constructor. The NavigationController comes first here, while several
 * sibling factories lead with AppRepository.
 */
package app.usecase;

import app.data.AppRepository;

import app.data.NavigationController;

import app.data.NavigationHandler;

import dagger.internal.Factory;

import inject.Provider;

import logging.Logger2;

public final class EpubReaderNavigateCaseFactory implements Factory<EpubReaderNavigateCase> {
  private final Provider<NavigationController> firstProvider;

  private final Provider<NavigationHandler> secondProvider;

  private final Provider<AppRepository> thirdProvider;

  private final Provider<Logger2> fourthProvider;

  public EpubReaderNavigateCaseFactory(Provider<NavigationController> first,
      Provider<NavigationHandler> second, Provider<AppRepository> third,
      Provider<Logger2> fourthProvider) {
    this.firstProvider = first;
    this.secondProvider = second;
    this.thirdProvider = third;
    this.fourthProvider = fourthProvider;
  }

  @Override
  public EpubReaderNavigateCase get() {
    // A provider that throws stops get() before the later providers are asked, and no use case is
    // created.
    return newInstance(firstProvider.get(), secondProvider.get(), thirdProvider.get(), fourthProvider.get());
  }

  public static EpubReaderNavigateCaseFactory create(Provider<NavigationController> first,
      Provider<NavigationHandler> second, Provider<AppRepository> third,
      Provider<Logger2> fourthProvider) {
    return new EpubReaderNavigateCaseFactory(first, second, third, fourthProvider);
  }

  public static EpubReaderNavigateCase newInstance(NavigationController first,
      NavigationHandler second, AppRepository third, Logger2 fourth) {
    return new EpubReaderNavigateCase(first, second, third, fourth);
  }
}
