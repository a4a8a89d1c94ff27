/*
 * Builds EpubViewerController instances for a Dagger-style Factory by pulling six dependencies
 * from providers and passing them to the controller's constructor in a fixed order. The instance
 * method get resolves the stored providers each time it runs. The static create and newInstance
 * let callers build the factory or the controller directly. No state is kept beyond the six
 * provider references.
 */
package com.solvirel.external.epubviewer.impl;

import app.reader.epub.ViewerCallbacks;

import app.reader.theme.ThemeManager2;

import android.content.res.Resources;

import com.google.gson.Gson;

import dagger.internal.Factory;

import inject.Provider;

import kotlin.coroutines.CoroutineContext;

public final class EpubViewerControllerFactory implements Factory<EpubViewerController> {
  private final Provider<Gson> gsonProvider;

  private final Provider<CoroutineContext> dispatcherProvider;

  /**
   * Shares its type with dispatcherProvider, so only argument position tells the two contexts
   * apart; swapping them still compiles.
   */
  private final Provider<CoroutineContext> webViewDispatcherProvider;

  private final Provider<ViewerCallbacks> epubListenerProvider;

  private final Provider<Resources> resourcesProvider;

  private final Provider<ThemeManager2> themeManagerProvider;

  public EpubViewerControllerFactory(Provider<Gson> gsonProvider,
      Provider<CoroutineContext> dispatcherProvider,
      Provider<CoroutineContext> webViewDispatcherProvider,
      Provider<ViewerCallbacks> epubListenerProvider, Provider<Resources> resourcesProvider,
      Provider<ThemeManager2> themeManagerProvider) {
    this.gsonProvider = gsonProvider;
    this.dispatcherProvider = dispatcherProvider;
    this.webViewDispatcherProvider = webViewDispatcherProvider;
    this.epubListenerProvider = epubListenerProvider;
    this.resourcesProvider = resourcesProvider;
    this.themeManagerProvider = themeManagerProvider;
  }

  @Override
  public EpubViewerController get() {
    // Every call asks each provider anew, so whether controllers share a Gson, callbacks or theme
    // manager rests on how those providers are scoped.
    return newInstance(gsonProvider.get(), dispatcherProvider.get(), webViewDispatcherProvider.get(), epubListenerProvider.get(), resourcesProvider.get(), themeManagerProvider.get());
  }

  public static EpubViewerControllerFactory create(Provider<Gson> gsonProvider,
      Provider<CoroutineContext> dispatcherProvider,
      Provider<CoroutineContext> webViewDispatcherProvider,
      Provider<ViewerCallbacks> epubListenerProvider, Provider<Resources> resourcesProvider,
      Provider<ThemeManager2> themeManagerProvider) {
    return new EpubViewerControllerFactory(gsonProvider, dispatcherProvider, webViewDispatcherProvider, epubListenerProvider, resourcesProvider, themeManagerProvider);
  }

  /**
   * Builds the controller straight from already-resolved values, bypassing providers.
   */
  public static EpubViewerController newInstance(Gson gson, CoroutineContext dispatcher,
      CoroutineContext webViewDispatcher, ViewerCallbacks epubListener, Resources resources,
      ThemeManager2 themeManager) {
    return new EpubViewerController(gson, dispatcher, webViewDispatcher, epubListener, resources, themeManager);
  }
}
