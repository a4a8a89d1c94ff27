/*
 * Supplies an EventListener by handing a provider-supplied ScreenState to
 * ContextModule.provideEventSink. No instance is kept, so each get() repeats the provider lookup
 * and module call.
 */
package app.inject;

import app.media2.ScreenState;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import In.a_2;

import playback.EventListener;

public final class ProvideEventSinkFactory implements Factory<EventListener> {
  private final ContextModule module;

  private final a_2<ScreenState> provider;

  public ProvideEventSinkFactory(ContextModule module, a_2<ScreenState> provider) {
    this.module = module;
    this.provider = provider;
  }

  @Override
  public EventListener get() {
    return provideInstance(module, provider);
  }

  public static ProvideEventSinkFactory create(ContextModule module,
      a_2<ScreenState> provider) {
    return new ProvideEventSinkFactory(module, provider);
  }

  public static EventListener provideInstance(ContextModule module,
      a_2<ScreenState> provider) {
    return proxyProvide(module, provider.get());
  }

  public static EventListener proxyProvide(ContextModule instance, ScreenState screenState) {
    // A null EventListener from the module is rejected with NullPointerException and this message,
    // so callers of get() never receive null.
    return Preconditions.checkNotNull(instance.provideEventSink(screenState), "Cannot return null from a non-@Nullable @Provides method");
  }
}
