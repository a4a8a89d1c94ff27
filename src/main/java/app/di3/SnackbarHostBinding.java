package app.di3;

import app.snackbar.SnackbarController;

import app.messaging.SnackbarHost;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public abstract class SnackbarHostBinding implements Factory<SnackbarHost> {
  /**
   * Hands the controller to the module. A null result throws NullPointerException.
   */
  @SuppressWarnings("unused")
  public static SnackbarHost provideSnackbarHost(AudioModule instance, SnackbarController snackbarHost) {
    return Preconditions.checkNotNullFromProvides(instance.provideSnackbarHost(snackbarHost));
  }
}
