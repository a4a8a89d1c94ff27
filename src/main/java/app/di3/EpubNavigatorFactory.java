/*
 * Dagger factory for ReaderSelectionCallback built from an EpubViewerController: get() fetches the
 * controller and passes it to RepositoryBindingsModule.provideEpubViewerControl. EpubViewerFactory
 * and EpubWidgetFactory take the same controller type for their own bindings.
 */
package app.di3;

import app.reader.epub.ReaderSelectionCallback;

import com.solvirel.external.epubviewer.impl.EpubViewerController;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class EpubNavigatorFactory implements Factory<ReaderSelectionCallback> {
  private final RepositoryBindingsModule module;

  private final Provider<EpubViewerController> provider;

  public EpubNavigatorFactory(RepositoryBindingsModule module,
      Provider<EpubViewerController> provider) {
    this.module = module;
    this.provider = provider;
  }

  public static EpubNavigatorFactory create(RepositoryBindingsModule module,
      Provider<EpubViewerController> provider) {
    return new EpubNavigatorFactory(module, provider);
  }

  /**
   * Throws if the module returns null; nothing is cached, so each get() repeats the provider
   * lookup and the module call.
   */
  public static ReaderSelectionCallback provideEpubNavigator(RepositoryBindingsModule instance,
      EpubViewerController epubViewerSelectionController) {
    return Preconditions.checkNotNullFromProvides(instance.provideEpubViewerControl(epubViewerSelectionController));
  }

  @Override
  public ReaderSelectionCallback get() {
    return provideEpubNavigator(module, provider.get());
  }
}
