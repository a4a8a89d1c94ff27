/*
 * Lists supported languages in a fixed order, so ENGLISH has ordinal 0 and values() returns them
 * in declaration order.
 */
package app.model;

import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;

public enum SupportedLanguage {
  /**
   * Each constant wraps its code in a LocaleCode built once when the enum initializes, and
   * getLocale returns that stored object rather than a new one each call.
   */
  ENGLISH(new LocaleCode("en")),
  SPANISH(new LocaleCode("es")),
  FRENCH(new LocaleCode("fr")),
  PORTUGUESE(new LocaleCode("pt")),
  INDONESIAN(new LocaleCode("in")),
  RUSSIAN(new LocaleCode("ru")),
  GERMAN(new LocaleCode("de")),
  ITALIAN(new LocaleCode("it")),
  ROMANIAN(new LocaleCode("ro"));

  private static final EnumEntries entries = EnumEntriesKt.enumEntries(values());
  private final LocaleCode locale;

  SupportedLanguage(LocaleCode locale) {
    this.locale = locale;
  }

  public final LocaleCode getLocale() {
    return this.locale;
  }
}
