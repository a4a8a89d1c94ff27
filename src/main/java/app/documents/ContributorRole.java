/*
 * Two contributor roles; ENTRIES keeps them in declaration order.
 */
package app.documents;

import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;

public enum ContributorRole {
  AUTHOR_OR_PUBLISHER,
  UPLOADER;
  private static final EnumEntries ENTRIES = EnumEntriesKt.enumEntries(values());
}
