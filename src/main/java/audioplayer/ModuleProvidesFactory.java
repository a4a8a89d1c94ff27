/*
 * Dagger factory that supplies a CrashReporter by asking the wrapped CrashReporterProvider on
 * every get call; checkNotNullFromProvides makes a null result fail rather than reach the
 * consumer.
 */
package audioplayer;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class ModuleProvidesFactory implements Factory {
  private final CrashReporterProvider module;

  public ModuleProvidesFactory(CrashReporterProvider module) {
    this.module = module;
  }

  public static CrashReporter provideInstance(CrashReporterProvider module) {
    return Preconditions.checkNotNullFromProvides(module.getCrashReporter());
  }

  public static ModuleProvidesFactory create(CrashReporterProvider module) {
    return new ModuleProvidesFactory(module);
  }

  @Override
  public CrashReporter get() {
    return provideInstance(module);
  }
}
