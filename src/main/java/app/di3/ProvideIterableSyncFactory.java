/*
 * Supplies an IterableSync by passing an IterablePushController to
 * RepositoryBindingsModule.provideIterableSync. The controller is fetched on every get(), and a
 * null result from the module throws NullPointerException.
 */
package app.di3;

import app.push.IterablePushController;
import app.push.IterableSync;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import In.a_2;

public final class ProvideIterableSyncFactory implements Factory<IterableSync> {
  private final RepositoryBindingsModule module;

  /**
   * Stored unread until get(), so building this factory does not touch the push controller.
   */
  private final a_2<IterablePushController> dependencyProvider;

  public ProvideIterableSyncFactory(RepositoryBindingsModule module,
      a_2<IterablePushController> dependencyProvider) {
    this.module = module;
    this.dependencyProvider = dependencyProvider;
  }

  public static ProvideIterableSyncFactory create(RepositoryBindingsModule module,
      a_2<IterablePushController> dependencyProvider) {
    return new ProvideIterableSyncFactory(module, dependencyProvider);
  }

  public static IterableSync provideIterableSync(RepositoryBindingsModule instance,
      IterablePushController dependency) {
    return Preconditions.checkNotNullFromProvides(instance.provideIterableSync(dependency));
  }

  @Override
  public IterableSync get() {
    // No result is kept, so two get() calls mean two module calls.
    return provideIterableSync(module, dependencyProvider.get());
  }
}
