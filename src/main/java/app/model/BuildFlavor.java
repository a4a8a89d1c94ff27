package app.model;

import enumentries.EntryList;
import enumentries.EntryLists;

/**
 * Values differ from names, e.g. DEV gives debug and PROD gives release.
 */
public enum BuildFlavor {
  DEV("debug"),
  DEV_WITH_GPB("debuggpb"),
  QA("qa"),
  QA_WITH_GPB("qagpb"),
  ALPHA("alpha"),
  BETA("beta"),
  PROD("release");

  private static final EntryList entries = EntryLists.of(values());
  private final String value;

  BuildFlavor(String value) {
    this.value = value;
  }

  public final String getValue() {
    return value;
  }
}
