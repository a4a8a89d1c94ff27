/*
 * Three content kinds. $ENTRIES mirrors values() in declaration order, with BOOK first.
 */
package app.ui.model;

import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;

public enum ContentType {
  BOOK,
  AUDIOBOOK,
  PODCAST_EPISODE;

  private static final EnumEntries<ContentType> $ENTRIES = EnumEntriesKt.enumEntries(values());
}
