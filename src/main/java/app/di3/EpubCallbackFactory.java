/*
 * Dagger factory for ViewerCallbacks: get() obtains an EpubViewerListener from the provider and
 * passes it to RepositoryBindingsModule.provideEpubViewerListener, returning the module's result
 * after a null check.
 */
package app.di3;

import app.reader.epub.ViewerCallbacks;

import com.solvirel.external.epubviewer.impl.EpubViewerListener;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class EpubCallbackFactory implements Factory<ViewerCallbacks> {
  private final RepositoryBindingsModule module;

  private final Provider<EpubViewerListener> provider;

  public EpubCallbackFactory(RepositoryBindingsModule module,
      Provider<EpubViewerListener> provider) {
    this.module = module;
    this.provider = provider;
  }

  public static EpubCallbackFactory create(RepositoryBindingsModule module,
      Provider<EpubViewerListener> provider) {
    return new EpubCallbackFactory(module, provider);
  }

  /**
   * Static form taking the listener directly; throws if provideEpubViewerListener returns null,
   * and each call goes through the module again, with no caching in this class.
   */
  public static ViewerCallbacks provideEpubCallback(RepositoryBindingsModule instance,
      EpubViewerListener epubViewerListener) {
    return Preconditions.checkNotNullFromProvides(instance.provideEpubViewerListener(epubViewerListener));
  }

  @Override
  public ViewerCallbacks get() {
    return provideEpubCallback(module, provider.get());
  }
}
