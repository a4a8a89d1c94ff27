/*
 * Holds one static helper that asks AudioModule.provideFragmentExchanger for a FragmentExchanger
 * built from a FragmentExchange, throwing NullPointerException on a null result.
 */
package app.di3;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import navigation.FragmentExchanger;
import app.injection.application.FragmentExchange;

public abstract class ReadingProgressStoreFactory implements Factory<FragmentExchanger> {
  public static FragmentExchanger provideReadingProgressStore(AudioModule instance,
      FragmentExchange fragmentExchange) {
    return Preconditions.checkNotNullFromProvides(instance.provideFragmentExchanger(fragmentExchange));
  }
}
