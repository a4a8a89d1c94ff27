/*
 * Pairs each build flavor with a getValue string that need not match its name: DEV gives debug,
 * and PROD gives release.
 */
package app.model;

import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;

public enum BuildFlavor {
  DEV("debug"),
  DEV_WITH_GPB("debuggpb"),
  QA("qa"),
  QA_WITH_GPB("qagpb"),
  ALPHA("alpha"),
  BETA("beta"),
  PROD("release");

  private static final EnumEntries entries = EnumEntriesKt.enumEntries(values());
  private final String value;

  BuildFlavor(String value) {
    this.value = value;
  }

  public final String getValue() {
    return value;
  }
}
