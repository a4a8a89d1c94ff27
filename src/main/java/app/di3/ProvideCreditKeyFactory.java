package app.di3;

import credit.CreditKey;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

/**
 * Supplies CreditKey straight from PlaybackModule with no inputs. Each get() calls the module
 * again and rejects null.
 */
public final class ProvideCreditKeyFactory implements Factory<CreditKey> {
  private final PlaybackModule module;

  public ProvideCreditKeyFactory(PlaybackModule module) {
    this.module = module;
  }

  public static ProvideCreditKeyFactory create(PlaybackModule module) {
    return new ProvideCreditKeyFactory(module);
  }

  public static CreditKey provideCreditKey(PlaybackModule instance) {
    return Preconditions.checkNotNullFromProvides(instance.provideRedeemStateListener());
  }

  @Override
  public CreditKey get() {
    return provideCreditKey(module);
  }
}
