/*
 * Maps storage and preference classes onto the interfaces other code asks for. Methods taking an
 * Application build a new object on every call, and methods taking another object return that
 * argument unchanged, only retyped.
 */
package app.di3;

import android.app.Application;

import annotation.pages.AnnotationsSortPreferences;
import annotation.pages.TitledItem;
import app.di2.JumpBackInPreferences;
import app.di2.SettingsStore;
import app.preferences.AudioPreferences;
import app.preferences.DisplaySettings;
import app.preferences.LanguagePreferencesImpl;
import app.preferences.LocaleSource;
import app.preferences.UgcAccessPrefs;
import app.reader.theme.CacheStore;
import app.reader.theme.PreferencesReaderThemeStore;

public class AnalyticsModule2 {

    public TitledItem provideAnalytics(AnnotationsSortPreferences preferencesStorage) {
        return preferencesStorage;
    }

    /**
     * Each call makes a new AudioPreferences; this module keeps no instance between calls.
     */
    public DisplaySettings provideTracker(Application application) {
        return new AudioPreferences(application);
    }

    public SettingsStore provideConfig(JumpBackInPreferences libraryPrefs) {
        return libraryPrefs;
    }

    public LocaleSource provideNetworkMonitor(Application application) {
        return new LanguagePreferencesImpl(application);
    }

    public CacheStore provideLogger(PreferencesReaderThemeStore preferencesCacheStore) {
        return preferencesCacheStore;
    }

    public UgcAccessPrefs provideContext(Application application) {
        // Passes the Application's base context, not the Application itself, to UgcAccessPrefs.
        return new UgcAccessPrefs(application.getBaseContext());
    }
}
