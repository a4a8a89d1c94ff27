package app.di3;

import credit.CreditRedemptionListener;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

/**
 * Supplies CreditRedemptionListener straight from PlaybackModule with no inputs. Each get() calls the module
 * again and rejects null.
 */
public final class ProvideCreditKeyFactory implements Factory<CreditRedemptionListener> {
  private final PlaybackModule module;

  public ProvideCreditKeyFactory(PlaybackModule module) {
    this.module = module;
  }

  public static ProvideCreditKeyFactory create(PlaybackModule module) {
    return new ProvideCreditKeyFactory(module);
  }

  public static CreditRedemptionListener provideCreditKey(PlaybackModule instance) {
    return Preconditions.checkNotNullFromProvides(instance.provideRedeemStateListener());
  }

  @Override
  public CreditRedemptionListener get() {
    return provideCreditKey(module);
  }
}
