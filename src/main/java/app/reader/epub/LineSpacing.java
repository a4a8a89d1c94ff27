/*
 * Line spacing options, each with a lowercase name and a display order.
 */
package app.reader.epub;

import org.jetbrains.annotations.NotNull;
import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;

public enum LineSpacing {
    DEFAULT("default", 0),
    LARGE("large", 1),
    LARGEST("largest", 2);

    private static final EnumEntries $ENTRIES = EnumEntriesKt.enumEntries(values());

    /**
     * Here displayOrder equals declaration order (0, 1, 2), unlike ReaderFont and ReaderTheme,
     * where the two differ.
     */
    private final int displayOrder;
    @NotNull
    private final String spacingName;

    @NotNull
    public static EnumEntries getEntries() {
        return $ENTRIES;
    }

    LineSpacing(String spacingName, int displayOrder) {
        this.spacingName = spacingName;
        this.displayOrder = displayOrder;
    }

    public final int getDisplayOrder() {
        return this.displayOrder;
    }

    @NotNull
    public final String getSpacingName() {
        return this.spacingName;
    }
}
