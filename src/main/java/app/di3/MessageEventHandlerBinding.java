package app.di3;

import app.toast.MessageToastImpl;

import app.events.MessageEventHandler;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public abstract class MessageEventHandlerBinding implements Factory<MessageEventHandler> {
  /**
   * Passes the toast implementation to the module. A null handler throws NullPointerException.
   */
  @SuppressWarnings("unused")
  public static MessageEventHandler provideMessageEventHandler(ContentModule instance,
      MessageToastImpl messageToast) {
    return Preconditions.checkNotNullFromProvides(instance.provideMessageEventHandler(messageToast));
  }
}
