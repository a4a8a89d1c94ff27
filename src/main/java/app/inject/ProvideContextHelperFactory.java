/*
 * Builds a Controller by passing a Context from the injected provider to
 * AppModule.provideController. Every get() repeats the provider lookup and the module call, since
 * this class keeps no instance.
 */
package app.inject;

import android.content.Context;

import controllers.Controller;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import In.a_2;

public final class ProvideContextHelperFactory implements Factory<Controller> {
  private final AppModule module;

  private final a_2<Context> provider;

  public ProvideContextHelperFactory(AppModule module, a_2<Context> provider) {
    this.module = module;
    this.provider = provider;
  }

  @Override
  public Controller get() {
    return provideInstance(module, provider);
  }

  public static ProvideContextHelperFactory create(AppModule module, a_2<Context> provider) {
    return new ProvideContextHelperFactory(module, provider);
  }

  public static Controller provideInstance(AppModule module, a_2<Context> provider) {
    return proxyProvide(module, provider.get());
  }

  public static Controller proxyProvide(AppModule instance, Context context) {
    // A null Controller from the module becomes a NullPointerException carrying this message.
    return Preconditions.checkNotNull(instance.provideController(context), "Cannot return null from a non-@Nullable @Provides method");
  }
}
