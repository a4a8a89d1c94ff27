/*
 * Reader colour themes, each with an index, a name and a display order.
 */
package app.reader.epub;

import org.jetbrains.annotations.NotNull;
import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;

public enum ReaderTheme {
    /**
     * themeIndex follows declaration order but displayOrder does not: NIGHT has index 1 and
     * display order 3, so sorting by display order gives DAY, SEPIA, GRAY, NIGHT.
     */
    DAY(0, "Day", 0),
    NIGHT(1, "Night", 3),
    SEPIA(2, "Sepia", 1),
    GRAY(3, "Gray", 2);
    
    private static final EnumEntries $ENTRIES = EnumEntriesKt.enumEntries(values());
    private final int displayOrder;
    private final int themeIndex;
    @NotNull
    private final String themeName;

    @NotNull
    public static EnumEntries getEntries() {
        return $ENTRIES;
    }

    private ReaderTheme(int themeIndex, String themeName, int displayOrder) {
        this.themeIndex = themeIndex;
        this.themeName = themeName;
        this.displayOrder = displayOrder;
    }

    public final int getDisplayOrder() {
        return this.displayOrder;
    }

    public final int getThemeIndex() {
        return this.themeIndex;
    }

    @NotNull
    public final String getThemeName() {
        return this.themeName;
    }
}
