/*
 * Supplies EpubViewerListener objects, despite the factory's name, from a coroutine context and
 * Android Resources held as providers. get resolves both providers on each call and hands the
 * values to newInstance, which calls the listener constructor; create only wraps the providers.
 */
package com.solvirel.external.epubviewer.impl;

import android.content.res.Resources;

import dagger.internal.Factory;

import inject.Provider;

import kotlin.coroutines.CoroutineContext;

public final class EpubViewerHelperFactory implements Factory<EpubViewerListener> {
  private final Provider<CoroutineContext> dispatcherProvider;

  private final Provider<Resources> resourcesProvider;

  public EpubViewerHelperFactory(Provider<CoroutineContext> dispatcherProvider,
      Provider<Resources> resourcesProvider) {
    this.dispatcherProvider = dispatcherProvider;
    this.resourcesProvider = resourcesProvider;
  }

  @Override
  public EpubViewerListener get() {
    // Dispatcher is resolved before resources, matching the constructor's parameter order.
    return newInstance(dispatcherProvider.get(), resourcesProvider.get());
  }

  public static EpubViewerHelperFactory create(Provider<CoroutineContext> dispatcherProvider,
      Provider<Resources> resourcesProvider) {
    return new EpubViewerHelperFactory(dispatcherProvider, resourcesProvider);
  }

  public static EpubViewerListener newInstance(CoroutineContext dispatcher, Resources resources) {
    return new EpubViewerListener(dispatcher, resources);
  }
}
