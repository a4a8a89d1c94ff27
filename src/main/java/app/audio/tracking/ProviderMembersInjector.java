/*
 * Static Dagger member-injection hook that stores the given AudioSessionLogger in a
 * ListenTimeTracker's analytics field, replacing any earlier value.
 */
package app.audio.tracking;

import app.audio4.AudioSessionLogger;

import dagger.MembersInjector;

public abstract class ProviderMembersInjector implements MembersInjector {
  public static void injectProvider(ListenTimeTracker instance, AudioSessionLogger analyticsProvider) {
    instance.analytics = analyticsProvider;
  }
}
