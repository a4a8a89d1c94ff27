/*
 * Dagger factory that provides EpubViewerApi from an EpubViewerController by way of
 * RepositoryBindingsModule.provideEpubViewerSource; get() asks the provider for the controller
 * each time and null-checks the module's result.
 */
package app.di3;

import app.reader.epub.EpubViewerApi;

import com.solvirel.external.epubviewer.impl.EpubViewerController;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class EpubWidgetFactory implements Factory<EpubViewerApi> {
  private final RepositoryBindingsModule module;

  /**
   * Asked for a controller on every get(); this class keeps no reference to what it returns.
   */
  private final Provider<EpubViewerController> provider;

  public EpubWidgetFactory(RepositoryBindingsModule module,
      Provider<EpubViewerController> provider) {
    this.module = module;
    this.provider = provider;
  }

  public static EpubWidgetFactory create(RepositoryBindingsModule module,
      Provider<EpubViewerController> provider) {
    return new EpubWidgetFactory(module, provider);
  }

  /**
   * Throws if provideEpubViewerSource returns null.
   */
  public static EpubViewerApi provideEpubWidget(RepositoryBindingsModule instance,
      EpubViewerController epubViewerController) {
    return Preconditions.checkNotNullFromProvides(instance.provideEpubViewerSource(epubViewerController));
  }

  @Override
  public EpubViewerApi get() {
    return provideEpubWidget(module, provider.get());
  }
}
