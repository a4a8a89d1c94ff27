/*
 * Sets three fields on a CacheSettingsViewModel from dependencies that have already been built.
 * Each static method writes exactly one field and returns, so the calls can run in any order.
 */
package app.cache.settings;

import app.navigation2.PreferenceStore;
import app.navigation2.SettingsStore;
import app.offline.download.ToggleStatus;

import dagger.MembersInjector;

public abstract class PreferencesInjector implements MembersInjector<CacheSettingsViewModel> {
  /**
   * The method names do not match the fields they write, so follow the assignment rather than the
   * name when tracing which dependency lands where.
   */
  public static void injectSettingsStore(
          CacheSettingsViewModel instance,
          PreferenceStore preferenceStore) {
    instance.caseToClearCacheData = preferenceStore;
  }


  public static void injectToastPresenter(
          CacheSettingsViewModel instance,
          ToggleStatus toggleStatus) {
    instance.caseToStopDictionaryDownload = toggleStatus;
  }


  public static void injectPreferenceStore(CacheSettingsViewModel instance,
          SettingsStore settingsStore) {
    instance.ixveTraCacheData = settingsStore;
  }
}
