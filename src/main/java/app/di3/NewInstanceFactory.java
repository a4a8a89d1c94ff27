/*
 * Dagger factory for a UserManager client: get() calls AccountModule.provideAccountInstance, which
 * constructs a new client on each call, so every get() returns a distinct object.
 */
package app.di3;

import app.injection2.UserManager;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class NewInstanceFactory implements Factory<UserManager.Auth0Client> {
  private final AccountModule module;

  public NewInstanceFactory(AccountModule module) {
    this.module = module;
  }

  public static NewInstanceFactory create(AccountModule module) {
    return new NewInstanceFactory(module);
  }

  /**
   * Throws if the module returns null.
   */
  public static UserManager.Auth0Client provideNewInstance(AccountModule instance) {
    return Preconditions.checkNotNullFromProvides(instance.provideAccountInstance());
  }

  @Override
  public UserManager.Auth0Client get() {
    return provideNewInstance(module);
  }
}
