package app.di3;

import app.webauth.WebAuthLoginHandler;

import auth.thirdparty.ThirdPartyAuthRepository;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

/**
 * Dagger factory that resolves the login handler from its provider on every get(), then asks the
 * module for the repository.
 */
public final class ThirdPartyAuthRepositoryFactory implements Factory<ThirdPartyAuthRepository> {
  private final RepositoryBindingsModule module;

  private final Provider<WebAuthLoginHandler> provider;

  public ThirdPartyAuthRepositoryFactory(RepositoryBindingsModule module,
      Provider<WebAuthLoginHandler> provider) {
    this.module = module;
    this.provider = provider;
  }

  public static ThirdPartyAuthRepositoryFactory create(RepositoryBindingsModule module,
      Provider<WebAuthLoginHandler> provider) {
    return new ThirdPartyAuthRepositoryFactory(module, provider);
  }

  /**
   * Throws NullPointerException when the module returns null for the given handler.
   */
  public static ThirdPartyAuthRepository provideThirdPartyAuthRepository(RepositoryBindingsModule instance,
      WebAuthLoginHandler webAuthLoginHandler) {
    return Preconditions.checkNotNullFromProvides(instance.provideAnalyticsRepo(webAuthLoginHandler));
  }

  @Override
  public ThirdPartyAuthRepository get() {
    return provideThirdPartyAuthRepository(module, provider.get());
  }
}
