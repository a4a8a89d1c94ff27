/*
 * Keeps a BindingModule and the source of LibraryDao; each get() takes a DAO from that source and
 * passes it through the static provideRepository to the module.
 */
package app.di3;

import app.api.legacy.UserApi;
import app.data.dao.LibraryDao;
import dagger.internal.Factory;
import dagger.internal.Preconditions;

/**
 * Supplies a UserApi from BindingModule.provideUserApi, given a LibraryDao.
 */
public final class RepositoryProviderFactory implements Factory<UserApi> {
  private final BindingModule module;

  /**
   * Asked for a LibraryDao once per get() call; no DAO is kept between calls.
   */
  private final In.a_2<LibraryDao> dependencyProvider;

  public RepositoryProviderFactory(BindingModule module, In.a_2<LibraryDao> dependencyProvider) {
    this.module = module;
    this.dependencyProvider = dependencyProvider;
  }

  /**
   * Equivalent to the constructor with the same arguments.
   */
  public static RepositoryProviderFactory create(BindingModule module,
      In.a_2<LibraryDao> dependencyProvider) {
    return new RepositoryProviderFactory(module, dependencyProvider);
  }

  public static UserApi provideRepository(BindingModule instance, LibraryDao dependency) {
    // Fails with NullPointerException if provideUserApi returns null.
    return Preconditions.checkNotNullFromProvides(instance.provideUserApi(dependency));
  }

  @Override
  public UserApi get() {
    return provideRepository(module, dependencyProvider.get());
  }
}
