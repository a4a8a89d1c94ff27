/*
 * Supplies an InAppMessageRepo by passing an IterableInAppMessageRepoImpl fetched from its a_2 to
 * RepositoryBindingsModule.provideInAppMessageRepo and rejecting a null result.
 */
package app.di3;

import com.solvirel.dataia.iterable.InAppMessageRepo;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import In.a_2;

import taldezo.IterableInAppMessageRepoImpl;

public final class ProvideInAppMessageRepoFactory implements Factory<InAppMessageRepo> {
  private final RepositoryBindingsModule module;

  /**
   * Typed with the concrete implementation, so whatever is bound behind this a_2 must yield an
   * IterableInAppMessageRepoImpl, not just any InAppMessageRepo.
   */
  private final a_2<IterableInAppMessageRepoImpl> dependencyProvider;

  public ProvideInAppMessageRepoFactory(RepositoryBindingsModule module,
      a_2<IterableInAppMessageRepoImpl> dependencyProvider) {
    this.module = module;
    this.dependencyProvider = dependencyProvider;
  }

  public static ProvideInAppMessageRepoFactory create(RepositoryBindingsModule module,
      a_2<IterableInAppMessageRepoImpl> dependencyProvider) {
    return new ProvideInAppMessageRepoFactory(module, dependencyProvider);
  }

  public static InAppMessageRepo provideInAppMessageRepo(RepositoryBindingsModule instance,
      IterableInAppMessageRepoImpl dependency) {
    // The module call and the null check live only here; get() reaches them through this method.
    return Preconditions.checkNotNullFromProvides(instance.provideInAppMessageRepo(dependency));
  }

  @Override
  public InAppMessageRepo get() {
    return provideInAppMessageRepo(module, dependencyProvider.get());
  }
}
