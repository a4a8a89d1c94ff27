/*
 * Creates SearchWebViewControllerImpl objects from a single coroutine context provider; get
 * resolves it on each call and delegates to newInstance, and create wraps a provider into a new
 * factory.
 */
package com.solvirel.external.search.impl;

import dagger.internal.Factory;

import inject.Provider;

import kotlin.coroutines.CoroutineContext;

public final class SearchImplFactory implements Factory<SearchWebViewControllerImpl> {
  private final Provider<CoroutineContext> contextProvider;

  public SearchImplFactory(Provider<CoroutineContext> contextProvider) {
    this.contextProvider = contextProvider;
  }

  @Override
  public SearchWebViewControllerImpl get() {
    // Each call constructs a new controller, even if the provider returns the same context.
    return newInstance(contextProvider.get());
  }

  public static SearchImplFactory create(Provider<CoroutineContext> contextProvider) {
    return new SearchImplFactory(contextProvider);
  }

  public static SearchWebViewControllerImpl newInstance(CoroutineContext context) {
    return new SearchWebViewControllerImpl(context);
  }
}
