/*
 * Static helper that builds an IterableControllerRepo from an IterablePushController via
 * RepositoryBindingsModule.provideIterableRepo and throws if the module returns null.
 */
package app.di3;

import app.push.IterablePushController;
import app.push.IterableControllerRepo;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public abstract class IterableRepositoryBinding implements Factory<IterableControllerRepo> {
  @SuppressWarnings("unused")
  public static IterableControllerRepo provideIterableRepository(RepositoryBindingsModule instance,
      IterablePushController iterablePushController) {
    return Preconditions.checkNotNullFromProvides(instance.provideIterableRepo(iterablePushController));
  }
}
