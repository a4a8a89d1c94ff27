/*
 * Dagger factory for ViewDocumentMenuPresenter. The constructor or create stores providers for an
 * AppRepository, an ApiService and a Logger2. Each get() resolves them once, in that order, and
 * passes the values to newInstance, which calls the presenter constructor and returns a new
 * ViewDocumentMenuPresenter.
 */
package app.usecase;

import app.data.AppRepository;

import app.data.ApiService;

import dagger.internal.Factory;

import inject.Provider;

import logging.Logger2;

public final class ViewDocumentMenuPresenterFactory implements Factory<ViewDocumentMenuPresenter> {
  private final Provider<AppRepository> firstProvider;

  private final Provider<ApiService> secondProvider;

  private final Provider<Logger2> thirdProvider;

  public ViewDocumentMenuPresenterFactory(Provider<AppRepository> first,
      Provider<ApiService> second, Provider<Logger2> thirdProvider) {
    this.firstProvider = first;
    this.secondProvider = second;
    this.thirdProvider = thirdProvider;
  }

  @Override
  public ViewDocumentMenuPresenter get() {
    return newInstance(firstProvider.get(), secondProvider.get(), thirdProvider.get());
  }

  public static ViewDocumentMenuPresenterFactory create(Provider<AppRepository> first,
      Provider<ApiService> second, Provider<Logger2> thirdProvider) {
    return new ViewDocumentMenuPresenterFactory(first, second, thirdProvider);
  }

  /**
   * Usable without providers when the three values are already at hand. The order must match the
   * presenter constructor.
   */
  public static ViewDocumentMenuPresenter newInstance(AppRepository first, ApiService second,
      Logger2 third) {
    return new ViewDocumentMenuPresenter(first, second, third);
  }
}
