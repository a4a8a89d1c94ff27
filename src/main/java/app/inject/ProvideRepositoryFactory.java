/*
 * Produces an EventRepository by handing a PlaybackEventListener from the injected provider to
 * AppModule.provideEventRepository. Every get() asks the provider and the module again, so sharing
 * of either object depends on them and not on this class.
 */
package app.inject;

import app.events.EventRepository;

import app.media2.PlaybackEventListener;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import In.a_2;

public final class ProvideRepositoryFactory implements Factory<EventRepository> {
  private final AppModule module;

  private final a_2<PlaybackEventListener> provider;

  public ProvideRepositoryFactory(AppModule module, a_2<PlaybackEventListener> provider) {
    this.module = module;
    this.provider = provider;
  }

  @Override
  public EventRepository get() {
    return provideInstance(module, provider);
  }

  public static ProvideRepositoryFactory create(AppModule module,
      a_2<PlaybackEventListener> provider) {
    return new ProvideRepositoryFactory(module, provider);
  }

  public static EventRepository provideInstance(AppModule module,
      a_2<PlaybackEventListener> provider) {
    return proxyProvide(module, provider.get());
  }

  public static EventRepository proxyProvide(AppModule instance, PlaybackEventListener listener) {
    // checkNotNull turns a null repository into a NullPointerException carrying this message, so
    // callers of get() never see null.
    return Preconditions.checkNotNull(instance.provideEventRepository(listener), "Cannot return null from a non-@Nullable @Provides method");
  }
}
