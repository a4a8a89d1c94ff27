/*
 * Two scroll directions, each with a lowercase name, a vertical flag and a display order.
 */
package app.reader.epub;

import org.jetbrains.annotations.NotNull;
import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;

public enum ScrollDirection {
    /**
     * VERTICAL is declared first but has display order 1, so HORIZONTAL comes first when sorted by
     * display order; isVertical is true only for VERTICAL.
     */
    VERTICAL("vertical", true, 1),
    HORIZONTAL("horizontal", false, 0);
    
    private static final EnumEntries $ENTRIES = EnumEntriesKt.enumEntries(values());
    private final int displayOrder;
    @NotNull
    private final String directionName;
    private final boolean isVertical;

    @NotNull
    public static EnumEntries getEntries() {
        return $ENTRIES;
    }

    private ScrollDirection(String directionName, boolean isVertical, int displayOrder) {
        this.directionName = directionName;
        this.isVertical = isVertical;
        this.displayOrder = displayOrder;
    }

    @NotNull
    public final String getDirectionName() {
        return this.directionName;
    }

    public final boolean isVertical() {
        return this.isVertical;
    }

    public final int getDisplayOrder() {
        return this.displayOrder;
    }
}
