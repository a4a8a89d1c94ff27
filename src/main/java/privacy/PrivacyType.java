/*
 * Lists user privacy toggles, each carrying a title resource, a default state and a storage key.
 * isEnabled reads the stored boolean, falling back to the constant's default when none was saved.
 * setEnabled stores the new value and then runs the constant's own onEnabledChanged hook.
 */
package privacy;

import app.analytics3.AttributionTracker;

import app.resources.AppResourceIds;

import app.util3.PreferencesUtil;

/**
 * Privacy preference toggles, persisted in the default shared preferences.
 */
public enum PrivacyType {
    ALLOW_FACEBOOK_TRACKING(AppResourceIds.allow_facebook_tracking, true, "allow_facebook_tracking") {
        @Override
        protected void onEnabledChanged(boolean enabled) {
            // Forwards the new setting to AttributionTracker each time it changes through
            // setEnabled, not on reads.
            AttributionTracker.setAnonymizedUser(enabled);
        }
    };

    private final int titleResId;
    private final boolean defaultEnabled;
    private final String key;

    private String prefKey() {
        // Each constant's key is stored with this prefix, so renaming the key or the prefix leaves
        // saved choices unread and the default returns.
        return "privacy_type_enabled_" + key;
    }

    public int getTitleResId() {
        return titleResId;
    }

    public boolean isEnabled() {
        return PreferencesUtil.getDefaultPreferences().getBoolean(prefKey(), defaultEnabled);
    }

    public void setEnabled(boolean enabled) {
        // apply() updates the in-memory preferences at once and writes to disk later, so isEnabled
        // sees the new value even before the hook runs.
        PreferencesUtil.getDefaultPreferences().edit().putBoolean(prefKey(), enabled).apply();
        onEnabledChanged(enabled);
    }

    PrivacyType(int titleResId, boolean defaultEnabled, String key) {
        this.titleResId = titleResId;
        this.defaultEnabled = defaultEnabled;
        this.key = key;
    }

    protected abstract void onEnabledChanged(boolean enabled);
}
