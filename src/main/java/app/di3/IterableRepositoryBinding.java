package app.di3;

import app.push.IterablePushController;
import app.push.IterableRepository;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public abstract class IterableRepositoryBinding implements Factory<IterableRepository> {
  /**
   * Passes the push controller to the module. A null repository throws NullPointerException.
   */
  @SuppressWarnings("unused")
  public static IterableRepository provideIterableRepository(RepositoryBindingsModule instance,
      IterablePushController iterablePushController) {
    return Preconditions.checkNotNullFromProvides(instance.provideIterableRepo(iterablePushController));
  }
}
