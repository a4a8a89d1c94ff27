package audioplayer;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class ModuleProvidesFactory implements Factory {
  private final AudioModule module;

  public ModuleProvidesFactory(AudioModule module) {
    this.module = module;
  }

  public static CrashReporter provideInstance(AudioModule module) {
    // Throws if the module returns null, so get never yields null.
    return Preconditions.checkNotNullFromProvides(module.getCrashReporter2());
  }

  public static ModuleProvidesFactory create(AudioModule module) {
    return new ModuleProvidesFactory(module);
  }

  @Override
  public CrashReporter get() {
    // Asks the module again on every call; nothing is cached.
    return provideInstance(module);
  }
}
