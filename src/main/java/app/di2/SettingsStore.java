/*
 * Declares accessors for stored user settings such as launch count, onboarding, user token,
 * notification and dark-mode flags, plus reset and session clearing.
 */
package app.di2;

public interface SettingsStore {
    int getLaunchCount();
    boolean isOnboardingComplete();

    void setUserToken(String token);
    String getUserToken();

    void setAnalyticsEnabled(boolean value);
    void setNotificationsEnabled(boolean enabled);
    boolean isNotificationsEnabled();

    void setDarkModeEnabled(boolean enabled);
    boolean isDarkModeEnabled();

    void resetSettings();
    void clearSession();
}
