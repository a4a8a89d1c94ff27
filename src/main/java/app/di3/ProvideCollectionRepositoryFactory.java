/*
 * Supplies a CollectionRepository that is the very CollectionDataSource fetched from its a_2,
 * because BindingModule.bindCollectionRepository only returns its argument; the result is checked
 * for null.
 */
package app.di3;

import app.collections.CollectionRepository;
import app.collections.CollectionDataSource;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import In.a_2;

public final class ProvideCollectionRepositoryFactory implements Factory<CollectionRepository> {
  private final BindingModule module;

  private final a_2<CollectionDataSource> dependencyProvider;

  public ProvideCollectionRepositoryFactory(BindingModule module,
      a_2<CollectionDataSource> dependencyProvider) {
    this.module = module;
    this.dependencyProvider = dependencyProvider;
  }

  /**
   * Callable without a factory instance; it performs the same bind and null check that get()
   * triggers.
   */
  public static CollectionRepository provideCollectionRepository(BindingModule instance,
      CollectionDataSource dependency) {
    return Preconditions.checkNotNullFromProvides(instance.bindCollectionRepository(dependency));
  }

  public static ProvideCollectionRepositoryFactory create(BindingModule module,
      a_2<CollectionDataSource> dependencyProvider) {
    return new ProvideCollectionRepositoryFactory(module, dependencyProvider);
  }

  @Override
  public CollectionRepository get() {
    // Each get() repeats the a_2 lookup.
    return provideCollectionRepository(module, dependencyProvider.get());
  }
}
