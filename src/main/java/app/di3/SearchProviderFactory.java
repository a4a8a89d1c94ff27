/*
 * Supplies an ItemStore: each get() takes an ItemStoreImpl from dependencyProvider and passes it
 * to LibraryModule.provideInMemoryFilterStore through the static provideSearch, which throws
 * NullPointerException on a null result.
 */
package app.di3;

import app.annotations2.ItemStore;
import app.annotations2.ItemStoreImpl;
import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class SearchProviderFactory implements Factory<ItemStore> {
  private final LibraryModule module;

  /**
   * Supplies the ItemStoreImpl; asked once per get() call.
   */
  private final In.a_2<ItemStoreImpl> dependencyProvider;

  public SearchProviderFactory(LibraryModule module,
      In.a_2<ItemStoreImpl> dependencyProvider) {
    this.module = module;
    this.dependencyProvider = dependencyProvider;
  }

  public static SearchProviderFactory create(LibraryModule module,
      In.a_2<ItemStoreImpl> dependencyProvider) {
    return new SearchProviderFactory(module, dependencyProvider);
  }

  public static ItemStore provideSearch(LibraryModule instance, ItemStoreImpl filterStore) {
    return Preconditions.checkNotNullFromProvides(instance.provideInMemoryFilterStore(filterStore));
  }

  @Override
  public ItemStore get() {
    return provideSearch(module, dependencyProvider.get());
  }
}
