/*
 * Supplies an AudiobookNotificationBuilder from the Application through
 * PlaybackModule.provideAudiobookNotificationBuilder and rejects null; ProvideMediaBrowserFactory
 * takes this type as its source input.
 */
package app.di3;

import android.app.Application;

import app.audioplayer2.AudiobookNotificationBuilder;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import In.a_2;

public final class ProvideNotificationBuilderFactory implements Factory<AudiobookNotificationBuilder> {
  private final PlaybackModule module;

  /**
   * The Application is read through its a_2 on each get(), not captured when the factory is built.
   */
  private final a_2<Application> dependencyProvider;

  public ProvideNotificationBuilderFactory(PlaybackModule module, a_2<Application> dependencyProvider) {
    this.module = module;
    this.dependencyProvider = dependencyProvider;
  }

  public static ProvideNotificationBuilderFactory create(PlaybackModule module,
      a_2<Application> dependencyProvider) {
    return new ProvideNotificationBuilderFactory(module, dependencyProvider);
  }

  public static AudiobookNotificationBuilder provideNotificationBuilder(PlaybackModule instance,
      Application dependency) {
    // A null builder from the module throws NullPointerException here instead of reaching the
    // media browser.
    return Preconditions.checkNotNullFromProvides(instance.provideAudiobookNotificationBuilder(dependency));
  }

  @Override
  public AudiobookNotificationBuilder get() {
    return provideNotificationBuilder(module, dependencyProvider.get());
  }
}
