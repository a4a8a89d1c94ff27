/*
 * Text alignment modes, each with a justified flag and a display order.
 */
package app.reader.epub;

import org.jetbrains.annotations.NotNull;
import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;

public enum TextAlignment {
    /**
     * isJustified is true only for JUSTIFY; display order follows declaration order, JUSTIFY 0,
     * then ALIGN_LEFT 1.
     */
    JUSTIFY(true, 0),
    ALIGN_LEFT(false, 1);
    
    private static final EnumEntries $ENTRIES = EnumEntriesKt.enumEntries(values());
    private final int displayOrder;
    private final boolean isJustified;

    @NotNull
    public static EnumEntries getEntries() {
        return $ENTRIES;
    }

    private TextAlignment(boolean isJustified, int displayOrder) {
        this.isJustified = isJustified;
        this.displayOrder = displayOrder;
    }

    public final int getDisplayOrder() {
        return this.displayOrder;
    }

    public final boolean isJustified() {
        return this.isJustified;
    }
}
