/*
 * Sets a JumpBackInRemindersDialog's jumpBackInPrefs field to the given SettingsStore during
 * member injection.
 */
package app.di2;

import dagger.MembersInjector;

public abstract class SettingsStoreMembersInjector implements MembersInjector {
  public static void injectSettings(JumpBackInRemindersDialog instance,
      SettingsStore settingsStore) {
    instance.jumpBackInPrefs = settingsStore;
  }
}
