/*
 * Static setters that write a PlaybackEventListener into stateStore and a Context into context on
 * a WidevineStateListener, each replacing what was there.
 */
package app.cache.injection;

import android.content.Context;

import dagger.MembersInjector;

import app.media2.PlaybackEventListener;

public abstract class ContentServerMembersInjector implements MembersInjector<WidevineStateListener> {
  public static void injectStateStore(WidevineStateListener instance, PlaybackEventListener usageMonitor) {
    instance.stateStore = usageMonitor;
  }

  public static void injectContext(WidevineStateListener instance, Context contentServer) {
    instance.context = contentServer;
  }
}
