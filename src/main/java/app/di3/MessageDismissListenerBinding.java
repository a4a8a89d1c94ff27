/*
 * Static helper that obtains a MessageDismissListener from
 * AudioModule.provideMessageDismissListener, given a MaterialSnackbarPresenter, and throws if the
 * module returns null.
 */
package app.di3;

import app.snackbar.MaterialSnackbarPresenter;

import app.messaging.MessageDismissListener;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public abstract class MessageDismissListenerBinding implements Factory<MessageDismissListener> {
  @SuppressWarnings("unused")
  public static MessageDismissListener provideMessageDismissListener(AudioModule instance, MaterialSnackbarPresenter snackbarHost) {
    return Preconditions.checkNotNullFromProvides(instance.provideMessageDismissListener(snackbarHost));
  }
}
