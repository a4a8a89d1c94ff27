/*
 * Produces the PlaybackDatabase by handing a provider-supplied Context to
 * AppModule.providePlaybackDatabase. No result is cached here; each get() asks the provider for a
 * Context and the module for a database again.
 */
package app.inject;

import android.content.Context;

import app.player.PlaybackDatabase;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import In.a_2;

public final class ProvideDatabaseFactory implements Factory<PlaybackDatabase> {
  private final AppModule module;

  private final a_2<Context> provider;

  public ProvideDatabaseFactory(AppModule module, a_2<Context> provider) {
    this.module = module;
    this.provider = provider;
  }

  @Override
  public PlaybackDatabase get() {
    return provideInstance(module, provider);
  }

  public static ProvideDatabaseFactory create(AppModule module, a_2<Context> provider) {
    return new ProvideDatabaseFactory(module, provider);
  }

  public static PlaybackDatabase provideInstance(AppModule module, a_2<Context> provider) {
    return proxyProvide(module, provider.get());
  }

  public static PlaybackDatabase proxyProvide(AppModule instance, Context context) {
    // The module must not return null; if it does, checkNotNull throws NullPointerException with
    // this message.
    return Preconditions.checkNotNull(instance.providePlaybackDatabase(context), "Cannot return null from a non-@Nullable @Provides method");
  }
}
