/*
 * Creates WebViewAuthenticationControllerImpl objects from one coroutine context provider,
 * mirroring the search controller factory: get resolves the provider and passes its value to
 * newInstance, while create builds a factory around a given provider.
 */
package com.solvirel.external.search.impl;

import dagger.internal.Factory;

import inject.Provider;

import kotlin.coroutines.CoroutineContext;

public final class WebViewAuthenticationControllerFactory implements Factory<WebViewAuthenticationControllerImpl> {
  private final Provider<CoroutineContext> contextProvider;

  public WebViewAuthenticationControllerFactory(Provider<CoroutineContext> contextProvider) {
    this.contextProvider = contextProvider;
  }

  @Override
  public WebViewAuthenticationControllerImpl get() {
    return newInstance(contextProvider.get());
  }

  public static WebViewAuthenticationControllerFactory create(
      Provider<CoroutineContext> contextProvider) {
    return new WebViewAuthenticationControllerFactory(contextProvider);
  }

  /**
   * Usable without any provider when the context is already at hand; it always returns a new
   * controller.
   */
  public static WebViewAuthenticationControllerImpl newInstance(CoroutineContext context) {
    return new WebViewAuthenticationControllerImpl(context);
  }
}
