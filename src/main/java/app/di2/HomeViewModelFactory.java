/*
 * Builds JumpBackInController instances for the dagger Factory contract. get() takes a
 * RecentTitlesController, a UserManager and a SettingsStore from the three a_2 objects stored at
 * construction, in that order, and passes them to newInstance, which callers can also use
 * directly.
 */
package app.di2;

import In.a_2;

import app.injection2.UserManager;

import com.solvirel.app.home.RecentTitlesController;

import dagger.internal.Factory;

public final class HomeViewModelFactory implements Factory {
  private final a_2 homeActivityProvider;

  private final a_2 userProvider;

  private final a_2 settingsProvider;

  public HomeViewModelFactory(a_2 homeActivityProvider, a_2 userProvider,
      a_2 settingsProvider) {
    this.homeActivityProvider = homeActivityProvider;
    this.userProvider = userProvider;
    this.settingsProvider = settingsProvider;
  }

  public JumpBackInController get() {
    // Each call fetches new values from the a_2 objects and caches nothing here; a mismatched type
    // fails with ClassCastException.
    return newInstance((RecentTitlesController)this.homeActivityProvider.get(), (UserManager)this.userProvider.get(), (SettingsStore)this.settingsProvider.get());
  }

  public static HomeViewModelFactory create(a_2 homeActivityProvider, a_2 userProvider,
      a_2 settingsProvider) {
    return new HomeViewModelFactory(homeActivityProvider, userProvider, settingsProvider);
  }

  public static JumpBackInController newInstance(RecentTitlesController homeActivity,
      UserManager user, SettingsStore settings) {
    return new JumpBackInController(homeActivity, user, settings);
  }
}
