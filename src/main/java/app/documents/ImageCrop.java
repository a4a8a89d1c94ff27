/*
 * Five crop modes, from custom width and height to square or portrait shapes fixed on one side;
 * ENTRIES caches them in order.
 */
package app.documents;

import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;

public enum ImageCrop {
  CUSTOM_WIDTH_AND_HEIGHT,
  SQUARE_FIXED_WIDTH,
  SQUARE_FIXED_HEIGHT,
  PORTRAIT_FIXED_HEIGHT,
  PORTRAIT_FIXED_WIDTH;
  
  private static final EnumEntries ENTRIES = EnumEntriesKt.enumEntries(values());
}
