/*
 * Supplies the platform AccountManager to Dagger: get() takes the Application from the injected
 * provider and passes it, with the held AccountModule, to the static provide method, which asks
 * the module and rejects a null result.
 */
package app.di3;

import android.accounts.AccountManager;
import android.app.Application;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class AccountManagerFactory implements Factory<AccountManager> {
  private final AccountModule module;

  private final Provider<Application> provider;

  public AccountManagerFactory(AccountModule module, Provider<Application> provider) {
    this.module = module;
    this.provider = provider;
  }

  public static AccountManager provideAccountManagerInstance(AccountModule instance,
      Application application) {
    // checkNotNullFromProvides throws if the module returns null, so callers never receive a null
    // manager.
    return Preconditions.checkNotNullFromProvides(instance.provideAccountManager(application));
  }

  public static AccountManagerFactory create(AccountModule module,
      Provider<Application> provider) {
    return new AccountManagerFactory(module, provider);
  }

  @Override
  public AccountManager get() {
    return provideAccountManagerInstance(module, provider.get());
  }
}
