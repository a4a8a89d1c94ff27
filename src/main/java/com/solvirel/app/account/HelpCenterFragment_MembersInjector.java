package com.solvirel.app.account;

import app.settings.SharedPrefsRepository;

import dagger.MembersInjector;

/**
 * Dagger member injector for HelpCenterFragment: a static setter for its injected field, which stays
 * package-private because this class shares its package.
 */
public abstract class HelpCenterFragment_MembersInjector implements MembersInjector<HelpCenterFragment> {
  public static void injectSettingsManager(HelpCenterFragment instance, SharedPrefsRepository settingsManager) {
    instance.settingsManager = settingsManager;
  }
}
