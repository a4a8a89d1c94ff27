/*
 * Dagger factory for an AudiobookEventListener: each get() pulls an ArmadilloEventDispatcher from
 * the provider and hands it to ServicesModule.provideAudiobookEventListener, whose result is
 * checked for null. Nothing is cached here, so every get() repeats both calls.
 */
package app.di3;

import app.mediabrowser.ArmadilloEventDispatcher;

import com.solvirel.app.audiobooks.armadillo.AudiobookEventListener;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class ArmadilloFactory implements Factory<AudiobookEventListener> {
  private final ServicesModule module;

  private final Provider<ArmadilloEventDispatcher> provider;

  public ArmadilloFactory(ServicesModule module,
      Provider<ArmadilloEventDispatcher> provider) {
    this.module = module;
    this.provider = provider;
  }

  public static ArmadilloFactory create(ServicesModule module,
      Provider<ArmadilloEventDispatcher> provider) {
    return new ArmadilloFactory(module, provider);
  }

  /**
   * Static form that takes the dispatcher directly; throws if the module method returns null
   * instead of passing null on.
   */
  public static AudiobookEventListener provideArmadillo(ServicesModule instance,
      ArmadilloEventDispatcher armadilloEventDispatcher) {
    return Preconditions.checkNotNullFromProvides(instance.provideAudiobookEventListener(armadilloEventDispatcher));
  }

  @Override
  public AudiobookEventListener get() {
    return provideArmadillo(module, provider.get());
  }
}
