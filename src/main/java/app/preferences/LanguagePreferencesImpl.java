package app.preferences;

import android.content.Context;

import java.util.Locale;

/**
 * The language the user reads the app in: the one chosen in the settings, else the device's.
 */
public class LanguagePreferencesImpl extends BasePrefs implements LocaleSource {
    private static final String KEY_LANGUAGE = "language";

    public LanguagePreferencesImpl(Context context) {
        super(context, "language_preferences");
    }

    @Override
    public String getCountryCode() {
        return getPrefs().getString(KEY_LANGUAGE, Locale.getDefault().getLanguage());
    }

    @Override
    public Locale getLocale() {
        return new Locale(getCountryCode(), Locale.getDefault().getCountry());
    }
}
