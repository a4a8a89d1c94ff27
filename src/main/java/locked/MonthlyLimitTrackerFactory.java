/*
 * Dagger factory for MonthlyLimitTracker. get pulls a UserManager and a UgcAccessPrefs from the
 * two providers, casting each, and builds a new tracker on every call; create wraps the providers,
 * while newInstance builds directly from ready values.
 */
package locked;

import app.preferences.UgcAccessPrefs;

import app.injection2.UserManager;

import dagger.internal.Factory;

public final class MonthlyLimitTrackerFactory implements Factory<MonthlyLimitTracker> {
  private final In.a_2 accountProvider;

  private final In.a_2 storageProvider;

  public MonthlyLimitTrackerFactory(In.a_2 accountProvider,
      In.a_2 storageProvider) {  
    this.accountProvider = accountProvider;
    this.storageProvider = storageProvider;
  }

  @Override
  public MonthlyLimitTracker get() {  
    // The casts throw ClassCastException if a provider yields another type.
    return newInstance((UserManager) accountProvider.get(), (UgcAccessPrefs) storageProvider.get());
  }

  public static MonthlyLimitTrackerFactory create(In.a_2 accountProvider, In.a_2 storageProvider) {  
    return new MonthlyLimitTrackerFactory(accountProvider, storageProvider);
  }

  public static MonthlyLimitTracker newInstance(UserManager accountInfo, UgcAccessPrefs storage) {  
    return new MonthlyLimitTracker(accountInfo, storage);
  }
}
