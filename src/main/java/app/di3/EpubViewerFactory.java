/*
 * Dagger factory that provides ViewerNavigator: get() takes an EpubViewerController from the
 * provider and returns RepositoryBindingsModule.provideEpubViewerSink applied to it, after a null
 * check.
 */
package app.di3;

import app.reader.epub.ViewerNavigator;

import com.solvirel.external.epubviewer.impl.EpubViewerController;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class EpubViewerFactory implements Factory<ViewerNavigator> {
  private final RepositoryBindingsModule module;

  /**
   * Source of the controller passed to the module on every get().
   */
  private final Provider<EpubViewerController> provider;

  public EpubViewerFactory(RepositoryBindingsModule module,
      Provider<EpubViewerController> provider) {
    this.module = module;
    this.provider = provider;
  }

  public static EpubViewerFactory create(RepositoryBindingsModule module,
      Provider<EpubViewerController> provider) {
    return new EpubViewerFactory(module, provider);
  }

  /**
   * Static entry taking the controller directly; throws if the module method returns null.
   */
  public static ViewerNavigator provideEpubViewer(RepositoryBindingsModule instance,
      EpubViewerController epubViewerController) {
    return Preconditions.checkNotNullFromProvides(instance.provideEpubViewerSink(epubViewerController));
  }

  @Override
  public ViewerNavigator get() {
    return provideEpubViewer(module, provider.get());
  }
}
