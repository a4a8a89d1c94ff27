/*
 * Dagger factory that produces a RequestExecutor: get takes the repository from the supplied
 * provider and passes it, together with the RepositoryModule, to provideInstance, which calls the
 * module's provideRepository.
 */
package app.repository3;

import app.discover.modules2.RequestExecutor;
import app.discover.modules2.SolvirelApiRepository;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class ModuleProviderFactory implements Factory<RequestExecutor> {
  private final RepositoryModule module;

  private final In.a_2 repositoryProvider;

  public ModuleProviderFactory(RepositoryModule module,
      In.a_2 repositoryProvider) {
    this.module = module;
    this.repositoryProvider = repositoryProvider;
  }

  @Override
  public RequestExecutor get() {
    // The provider's value is cast to SolvirelApiRepository, so it must supply that type or get
    // throws ClassCastException.
    return provideInstance(module, (SolvirelApiRepository) repositoryProvider.get());
  }

  public static ModuleProviderFactory create(RepositoryModule module,
      In.a_2 repositoryProvider) {
    return new ModuleProviderFactory(module, repositoryProvider);
  }

  /**
   * Can be called without a factory instance. checkNotNullFromProvides throws NullPointerException
   * when provideRepository returns null, so null is never returned.
   */
  public static RequestExecutor provideInstance(RepositoryModule module,
      SolvirelApiRepository repository) {
    return Preconditions.checkNotNullFromProvides(module.provideRepository(repository));
  }
}
