package app.di3;

import app.snackbar.SnackbarController;

import app.messages.SnackbarHost;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public abstract class SnackbarHostBinding implements Factory<SnackbarHost> {
  /**
   * Hands the controller to the module. A null result throws NullPointerException.
   */
  @SuppressWarnings("unused")
  public static SnackbarHost provideSnackbarHost(ContentModule instance, SnackbarController snackbarHost) {
    return Preconditions.checkNotNullFromProvides(instance.provideSnackbarHost(snackbarHost));
  }
}
