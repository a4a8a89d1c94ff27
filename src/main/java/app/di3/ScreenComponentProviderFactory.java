/*
 * Dagger factory for ScreenComponentFactory with four dependencies: get() pulls an Application, an
 * AudioEncryptionStore, a CoroutineContext and a Boolean from their providers and hands them, in
 * that order, to ServicesModule.provideAudioCacheFactory, null-checking the result.
 */
package app.di3;

import android.app.Application;

import app.audio.AudioEncryptionStore;
import app.ui.binding.ScreenComponentFactory;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import kotlin.coroutines.CoroutineContext;

public final class ScreenComponentProviderFactory implements Factory<ScreenComponentFactory> {
  private final ServicesModule module;

  private final Provider<Application> application;

  private final Provider<AudioEncryptionStore> provider;

  private final Provider<CoroutineContext> coroutineContext;

  /**
   * Unboxed to a primitive boolean when get() passes it on, so a provider that yields null makes
   * get() throw a NullPointerException.
   */
  private final Provider<Boolean> boolean_;

  public ScreenComponentProviderFactory(ServicesModule module, Provider<Application> application,
      Provider<AudioEncryptionStore> provider, Provider<CoroutineContext> coroutineContext,
      Provider<Boolean> boolean_) {
    this.module = module;
    this.application = application;
    this.provider = provider;
    this.coroutineContext = coroutineContext;
    this.boolean_ = boolean_;
  }

  public static ScreenComponentProviderFactory create(ServicesModule module, Provider<Application> application,
      Provider<AudioEncryptionStore> provider, Provider<CoroutineContext> coroutineContext,
      Provider<Boolean> boolean_) {
    return new ScreenComponentProviderFactory(module, application, provider, coroutineContext, boolean_);
  }

  /**
   * Arguments go to the module in this order: app, store, context, flag; a null result from the
   * module throws.
   */
  public static ScreenComponentFactory provideScreenComponentFactory(ServicesModule instance, Application app,
      AudioEncryptionStore audioEncryptionStore, CoroutineContext coroutineContext, boolean value) {
    return Preconditions.checkNotNullFromProvides(instance.provideAudioCacheFactory(app, audioEncryptionStore, coroutineContext, value));
  }

  @Override
  public ScreenComponentFactory get() {
    // Each provider is queried once per call, left to right, and the module method runs again on
    // every get().
    return provideScreenComponentFactory(module, application.get(), provider.get(), coroutineContext.get(), boolean_.get());
  }
}
