/*
 * Exposes a SecureDrmMediaSourceHelper under the DrmMediaSourceHelper type by passing it through
 * AppModule.provideDrmMediaSourceHelper, whose return value is what callers actually receive. Each
 * get() fetches the secure helper from the provider and calls the module again; nothing is cached.
 */
package app.inject;

import app.media.source.DrmMediaSourceHelper;
import app.media.source.SecureDrmMediaSourceHelper;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import In.a_2;

public final class ProvideFeatureFactory implements Factory<DrmMediaSourceHelper> {
  private final AppModule module;

  private final a_2<SecureDrmMediaSourceHelper> provider;

  public ProvideFeatureFactory(AppModule module,
      a_2<SecureDrmMediaSourceHelper> provider) {
    this.module = module;
    this.provider = provider;
  }

  @Override
  public DrmMediaSourceHelper get() {
    return provideInstance(module, provider);
  }

  public static ProvideFeatureFactory create(AppModule module,
      a_2<SecureDrmMediaSourceHelper> provider) {
    return new ProvideFeatureFactory(module, provider);
  }

  public static DrmMediaSourceHelper provideInstance(AppModule module,
      a_2<SecureDrmMediaSourceHelper> provider) {
    return proxyProvide(module, provider.get());
  }

  public static DrmMediaSourceHelper proxyProvide(AppModule instance,
      SecureDrmMediaSourceHelper secureHelper) {
    // checkNotNull throws NullPointerException with this message if the module returns null.
    return Preconditions.checkNotNull(instance.provideDrmMediaSourceHelper(secureHelper), "Cannot return null from a non-@Nullable @Provides method");
  }
}
