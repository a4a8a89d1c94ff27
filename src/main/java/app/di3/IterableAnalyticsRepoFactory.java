/*
 * Dagger factory for IterableAnalyticsRepo: get() fetches an IterablePushController from the
 * provider and passes it to RepositoryBindingsModule.provideIterableSource, returning the
 * null-checked result. IterableRepositoryBinding binds IterableControllerRepo from the same
 * controller type through provideIterableRepo.
 */
package app.di3;

import app.push.IterableAnalyticsRepo;
import app.push.IterablePushController;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class IterableAnalyticsRepoFactory implements Factory<IterableAnalyticsRepo> {
  private final RepositoryBindingsModule module;

  private final Provider<IterablePushController> provider;

  public IterableAnalyticsRepoFactory(RepositoryBindingsModule module,
      Provider<IterablePushController> provider) {
    this.module = module;
    this.provider = provider;
  }

  public static IterableAnalyticsRepoFactory create(RepositoryBindingsModule module,
      Provider<IterablePushController> provider) {
    return new IterableAnalyticsRepoFactory(module, provider);
  }

  /**
   * Throws if provideIterableSource returns null; each get() calls it again after a fresh provider
   * lookup.
   */
  public static IterableAnalyticsRepo provideIterableAnalyticsRepo(RepositoryBindingsModule instance,
      IterablePushController iterablePushController) {
    return Preconditions.checkNotNullFromProvides(instance.provideIterableSource(iterablePushController));
  }

  @Override
  public IterableAnalyticsRepo get() {
    return provideIterableAnalyticsRepo(module, provider.get());
  }
}
