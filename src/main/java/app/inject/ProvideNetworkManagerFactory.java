/*
 * Static helper that passes the given Context to AppModule.provideNotificationController and
 * returns its NotificationController, throwing NullPointerException if that is null.
 */
package app.inject;

import android.content.Context;

import controllers.NotificationController;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public abstract class ProvideNetworkManagerFactory implements Factory<NotificationController> {
  public static NotificationController provideProxyInstance(AppModule instance, Context context) {
    return Preconditions.checkNotNull(instance.provideNotificationController(context), "Cannot return null from a non-@Nullable @Provides method");
  }
}
