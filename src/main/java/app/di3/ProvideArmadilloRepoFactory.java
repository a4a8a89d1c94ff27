/*
 * Turns a SleepTimerController into a SleepTimerController2 through
 * PlaybackModule.provideSleepTimerController. get() fetches the controller from its a_2, then the
 * static provideArmadilloRepo makes the module call and rejects a null result.
 */
package app.di3;

import com.solvirel.app.audiobooks.armadillo.SleepTimerController;
import com.solvirel.app.audiobooks.armadillo.SleepTimerController2;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import In.a_2;

public final class ProvideArmadilloRepoFactory implements Factory<SleepTimerController2> {
  private final PlaybackModule module;

  /**
   * Read only inside get(), so the controller is looked up again on every call rather than once at
   * construction.
   */
  private final a_2<SleepTimerController> dependencyProvider;

  public ProvideArmadilloRepoFactory(PlaybackModule module,
      a_2<SleepTimerController> dependencyProvider) {
    this.module = module;
    this.dependencyProvider = dependencyProvider;
  }

  public static ProvideArmadilloRepoFactory create(PlaybackModule module,
      a_2<SleepTimerController> dependencyProvider) {
    return new ProvideArmadilloRepoFactory(module, dependencyProvider);
  }

  /**
   * A null from provideSleepTimerController throws NullPointerException. The input controller
   * itself is not checked here.
   */
  public static SleepTimerController2 provideArmadilloRepo(PlaybackModule instance,
      SleepTimerController dependency) {
    return Preconditions.checkNotNullFromProvides(instance.provideSleepTimerController(dependency));
  }

  @Override
  public SleepTimerController2 get() {
    // Any exception from dependencyProvider.get() propagates before the module is called.
    return provideArmadilloRepo(module, dependencyProvider.get());
  }
}
