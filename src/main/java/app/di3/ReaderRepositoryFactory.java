/*
 * Dagger factory for ReaderRepository: get() fetches an EpubViewerRepository from the provider and
 * passes it to RepositoryBindingsModule.provideSearchRepo, returning that result once checked for
 * null.
 */
package app.di3;

import app.cache.content.EpubViewerRepository;
import app.reader2.ReaderRepository;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class ReaderRepositoryFactory implements Factory<ReaderRepository> {
  private final RepositoryBindingsModule module;

  /**
   * Looked up on every get(); the factory keeps no reference to what it returns.
   */
  private final Provider<EpubViewerRepository> provider;

  public ReaderRepositoryFactory(RepositoryBindingsModule module,
      Provider<EpubViewerRepository> provider) {
    this.module = module;
    this.provider = provider;
  }

  public static ReaderRepositoryFactory create(RepositoryBindingsModule module,
      Provider<EpubViewerRepository> provider) {
    return new ReaderRepositoryFactory(module, provider);
  }

  /**
   * Static form taking the repository directly; throws if provideSearchRepo returns null.
   */
  public static ReaderRepository provideReaderRepository(RepositoryBindingsModule instance,
      EpubViewerRepository epubViewerRepository) {
    return Preconditions.checkNotNullFromProvides(instance.provideSearchRepo(epubViewerRepository));
  }

  @Override
  public ReaderRepository get() {
    return provideReaderRepository(module, provider.get());
  }
}
