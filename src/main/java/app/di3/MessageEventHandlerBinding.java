/*
 * Static helper that builds a MessageEventHandler from a MessageToastImpl through
 * AudioModule.provideMessageEventHandler, throwing on a null result.
 */
package app.di3;

import app.toast.MessageToastImpl;

import app.messaging.MessageEventHandler;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public abstract class MessageEventHandlerBinding implements Factory<MessageEventHandler> {
  @SuppressWarnings("unused")
  public static MessageEventHandler provideMessageEventHandler(AudioModule instance,
      MessageToastImpl messageToast) {
    return Preconditions.checkNotNullFromProvides(instance.provideMessageEventHandler(messageToast));
  }
}
