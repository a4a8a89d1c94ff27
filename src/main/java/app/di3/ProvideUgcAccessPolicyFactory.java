/*
 * Supplies a UgcAccessPolicy by passing a UgcAccessRestrictionChecker to
 * RepositoryBindingsModule.provideBookRepo. The checker is fetched on each get(), and a null
 * result is rejected.
 */
package app.di3;

import app.library.sync.UgcAccessPolicy;
import app.reader4.UgcAccessRestrictionChecker;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import In.a_2;

public final class ProvideUgcAccessPolicyFactory implements Factory<UgcAccessPolicy> {
  private final RepositoryBindingsModule module;

  private final a_2<UgcAccessRestrictionChecker> dependencyProvider;

  public ProvideUgcAccessPolicyFactory(RepositoryBindingsModule module,
      a_2<UgcAccessRestrictionChecker> dependencyProvider) {
    this.module = module;
    this.dependencyProvider = dependencyProvider;
  }

  public static ProvideUgcAccessPolicyFactory create(RepositoryBindingsModule module,
      a_2<UgcAccessRestrictionChecker> dependencyProvider) {
    return new ProvideUgcAccessPolicyFactory(module, dependencyProvider);
  }

  /**
   * The module method called is provideBookRepo, and its return value becomes the UgcAccessPolicy,
   * so a change to that method changes this binding.
   */
  public static UgcAccessPolicy provideUgcAccessPolicy(RepositoryBindingsModule instance,
      UgcAccessRestrictionChecker dependency) {
    return Preconditions.checkNotNullFromProvides(instance.provideBookRepo(dependency));
  }

  @Override
  public UgcAccessPolicy get() {
    // No policy is kept between calls.
    return provideUgcAccessPolicy(module, dependencyProvider.get());
  }
}
