/*
 * Supplies a CollectionMapper: each get() takes an IdBatcher from dependencyProvider and hands it
 * to LibraryModule.provideBatchedDocIdsProvider through the static provideEventBus. A null result
 * from the module throws NullPointerException there instead of reaching the caller.
 */
package app.di3;

import app.library2.CollectionMapper;
import app.library2.IdBatcher;
import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class EventBusProviderFactory implements Factory<CollectionMapper> {
  private final LibraryModule module;

  /**
   * Supplies the IdBatcher; asked once per get() call.
   */
  private final In.a_2<IdBatcher> dependencyProvider;

  public EventBusProviderFactory(LibraryModule module,
      In.a_2<IdBatcher> dependencyProvider) {
    this.module = module;
    this.dependencyProvider = dependencyProvider;
  }

  public static EventBusProviderFactory create(LibraryModule module,
      In.a_2<IdBatcher> dependencyProvider) {
    return new EventBusProviderFactory(module, dependencyProvider);
  }

  public static CollectionMapper provideEventBus(LibraryModule instance,
      IdBatcher batchedDocIdsProvider) {
    return Preconditions.checkNotNullFromProvides(instance.provideBatchedDocIdsProvider(batchedDocIdsProvider));
  }

  @Override
  public CollectionMapper get() {
    return provideEventBus(module, dependencyProvider.get());
  }
}
