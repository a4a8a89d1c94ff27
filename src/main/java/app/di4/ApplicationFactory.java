/*
 * Dagger factory that builds an AudioStatusMonitor from the Application supplied by an
 * InstanceProvider. The static provide method builds the monitor and can be called without a
 * factory instance; get fetches the application and creates a new monitor on every call.
 */
package app.di4;

import android.app.Application;

import dagger.internal.Factory;

import app.inject.InstanceProvider;

public final class ApplicationFactory implements Factory<AudioStatusMonitor> {
  private final InstanceProvider applicationProvider;

  public ApplicationFactory(InstanceProvider applicationProvider) {
    this.applicationProvider = applicationProvider;
  }

  public static ApplicationFactory create(InstanceProvider applicationProvider) {
    return new ApplicationFactory(applicationProvider);
  }

  public static AudioStatusMonitor provide(Application application) {
    return new AudioStatusMonitor(application);
  }

  @Override
  public AudioStatusMonitor get() {
    // The provider returns an untyped value, so it is cast to Application; any other object throws
    // ClassCastException.
    return provide((Application) applicationProvider.get());
  }
}
