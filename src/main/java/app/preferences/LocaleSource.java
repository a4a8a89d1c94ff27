/*
 * Contract for supplying the current Locale and its country code.
 */
package app.preferences;

import java.util.Locale;

public interface LocaleSource {
    String getCountryCode();

    Locale getLocale();
}
