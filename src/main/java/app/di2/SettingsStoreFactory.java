/*
 * Builds a JumpBackInPreferences from the Application that the a_2 given at construction returns;
 * get() does this through the static newInstance, which callers can also use directly with an
 * Application they already hold.
 */
package app.di2;

import In.a_2;

import android.app.Application;

import dagger.internal.Factory;

public final class SettingsStoreFactory implements Factory {
  private final a_2 applicationProvider;

  public SettingsStoreFactory(a_2 applicationProvider) {
    this.applicationProvider = applicationProvider;
  }

  public JumpBackInPreferences get() {
    return newInstance((Application)this.applicationProvider.get());
  }

  public static SettingsStoreFactory create(a_2 applicationProvider) {
    return new SettingsStoreFactory(applicationProvider);
  }

  public static JumpBackInPreferences newInstance(Application application) {
    return new JumpBackInPreferences(application);
  }
}
