/*
 * Supplies Resources from CoreModule.provideResources. get() routes through the static helper,
 * which throws NullPointerException on null, and it takes no inputs other than the stored module.
 */
package app.di3;

import android.content.res.Resources;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class ResourcesFactory implements Factory<Resources> {
  private final CoreModule module;

  public ResourcesFactory(CoreModule module) {
    this.module = module;
  }

  public static ResourcesFactory create(CoreModule module) {
    return new ResourcesFactory(module);
  }

  public static Resources provideResources(CoreModule instance) {
    return Preconditions.checkNotNullFromProvides(instance.provideResources());
  }

  @Override
  public Resources get() {
    return provideResources(module);
  }
}
