/*
 * Turns a CreditRedemptionListener into a CreditExpendListener through
 * PlaybackModule.provideCreditExpendListener. get() fetches the input from its a_2 and hands the
 * module and the input to the static provideCreditExpendListener. That method makes the single
 * module call and throws NullPointerException if it returns null.
 */
package app.di3;

import credit.CreditExpendListener;
import credit.CreditRedemptionListener;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import In.a_2;

/**
 * Supplies CreditExpendListener built from a CreditRedemptionListener. The key is fetched from its a_2 on every
 * get() call.
 */
public final class ProvideCreditExpendListenerFactory implements Factory<CreditExpendListener> {
  private final PlaybackModule module;

  /**
   * Typed as CreditRedemptionListener, the same type ProvideCreditKeyFactory produces, so that
   * factory's result fits here.
   */
  private final a_2<CreditRedemptionListener> dependencyProvider;

  public ProvideCreditExpendListenerFactory(PlaybackModule module,
      a_2<CreditRedemptionListener> dependencyProvider) {
    this.module = module;
    this.dependencyProvider = dependencyProvider;
  }

  public static ProvideCreditExpendListenerFactory create(PlaybackModule module,
      a_2<CreditRedemptionListener> dependencyProvider) {
    return new ProvideCreditExpendListenerFactory(module, dependencyProvider);
  }

  public static CreditExpendListener provideCreditExpendListener(PlaybackModule instance,
      CreditRedemptionListener dependency) {
    return Preconditions.checkNotNullFromProvides(instance.provideCreditExpendListener(dependency));
  }

  @Override
  public CreditExpendListener get() {
    return provideCreditExpendListener(module, dependencyProvider.get());
  }
}
