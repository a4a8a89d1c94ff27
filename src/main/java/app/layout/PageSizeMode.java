/*
 * Page sizing modes, with a Kotlin EnumEntries list built once from values() in declaration order.
 */
package app.layout;

import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;

public enum PageSizeMode {
    CUSTOM_WIDTH_AND_HEIGHT,
    SQUARE_FIXED_HEIGHT,
    SQUARE_FIXED_WIDTH,
    PORTRAIT_FIXED_HEIGHT,
    PORTRAIT_FIXED_WIDTH;

    private static final EnumEntries entries = EnumEntriesKt.enumEntries(values());
}
