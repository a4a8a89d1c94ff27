/*
 * Dagger factory for UpsellTextClickUseCase, built from a NavigationController and a Logger2. The
 * constructor or create stores the two providers. Each get() resolves both, in that order, and
 * passes them to newInstance, which calls the UpsellTextClickUseCase constructor, so each call
 * gives a new instance.
 */
package app.usecase;

import app.data.NavigationController;

import dagger.internal.Factory;

import inject.Provider;

import logging.Logger2;

public final class UpsellTextClickUseCaseFactory implements Factory<UpsellTextClickUseCase> {
  private final Provider<NavigationController> firstProvider;

  private final Provider<Logger2> secondProvider;

  public UpsellTextClickUseCaseFactory(Provider<NavigationController> first,
      Provider<Logger2> second) {
    this.firstProvider = first;
    this.secondProvider = second;
  }

  @Override
  public UpsellTextClickUseCase get() {
    return newInstance(firstProvider.get(), secondProvider.get());
  }

  public static UpsellTextClickUseCaseFactory create(Provider<NavigationController> first,
      Provider<Logger2> second) {
    return new UpsellTextClickUseCaseFactory(first, second);
  }

  public static UpsellTextClickUseCase newInstance(NavigationController first, Logger2 second) {
    return new UpsellTextClickUseCase(first, second);
  }
}
