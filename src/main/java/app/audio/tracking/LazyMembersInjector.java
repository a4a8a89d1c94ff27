/*
 * Static Dagger member-injection hook that stores the given Lazy in an AudioIntervalListener's
 * audioPresenter field.
 */
package app.audio.tracking;

import dagger.Lazy;
import dagger.MembersInjector;

public abstract class LazyMembersInjector implements MembersInjector {
  public static void injectLazy(AudioIntervalListener instance, Lazy audioPresenter) {
    instance.audioPresenter = audioPresenter;
  }
}
