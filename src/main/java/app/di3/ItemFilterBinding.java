/*
 * Static helper that builds an ItemFilter from a TrustedClientChecker through
 * ServicesModule.provideItemFilter, throwing if the module yields null.
 */
package app.di3;

import app.mediabrowser.ItemFilter;
import app.mediabrowser.TrustedClientChecker;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public abstract class ItemFilterBinding implements Factory<ItemFilter> {
  @SuppressWarnings("unused")
  public static ItemFilter provideItemFilter(ServicesModule instance, TrustedClientChecker trustedClientChecker) {
    return Preconditions.checkNotNullFromProvides(instance.provideItemFilter(trustedClientChecker));
  }
}
