/*
 * Builds a ContributionApi for a LibraryDao. get() fetches the dao from its a_2,
 * BindingModule.provideContributionApi wraps it in a new ContributionRepository, and that result
 * is checked for null.
 */
package app.di3;

import app.api.legacy.ContributionApi;

import app.data.dao.LibraryDao;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import In.a_2;

public final class ProvideContributionApiFactory implements Factory<ContributionApi> {
  private final BindingModule module;

  private final a_2<LibraryDao> dependencyProvider;

  public ProvideContributionApiFactory(BindingModule module,
      a_2<LibraryDao> dependencyProvider) {
    this.module = module;
    this.dependencyProvider = dependencyProvider;
  }

  /**
   * With the module shown, each call yields a distinct ContributionRepository over whichever dao
   * was passed.
   */
  public static ContributionApi provideContributionApi(BindingModule instance, LibraryDao dependency) {
    return Preconditions.checkNotNullFromProvides(instance.provideContributionApi(dependency));
  }

  public static ProvideContributionApiFactory create(BindingModule module,
      a_2<LibraryDao> dependencyProvider) {
    return new ProvideContributionApiFactory(module, dependencyProvider);
  }

  @Override
  public ContributionApi get() {
    return provideContributionApi(module, dependencyProvider.get());
  }
}
