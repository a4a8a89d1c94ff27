/*
 * Reader fonts, each pairing a font file path with an internal font name, a descriptive label and
 * a display order.
 */
package app.reader.epub;

import org.jetbrains.annotations.NotNull;
import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;

public enum ReaderFont {
    /**
     * Display order differs from declaration order: sorting by it gives SCALA (0), DIN, HARRIET,
     * SCALA_SANS, TISA, then VOLLKORN (5).
     */
    VOLLKORN("mpub/fonts/local/vollkorn--.ttf", "vollkorn", "Vintage", 5),
    SCALA("mpub/fonts/local/scala--.ttf", "serif", "Contemporary", 0),
    TISA("mpub/fonts/local/tisa-offc-pro--.ttf", "tisa", "Slab", 4),
    HARRIET("mpub/fonts/local/harriet-text--.ttf", "harriet", "Modern", 2),
    SCALA_SANS("mpub/fonts/local/scala-sans--.ttf", "sans_serif", "Postmodern", 3),
    DIN("mpub/fonts/local/din-offc-pro--.ttf", "din", "Geometric", 1);
    
    private static final EnumEntries $ENTRIES = EnumEntriesKt.enumEntries(values());
    private final int displayOrder;
    /**
     * Relative path of the font file, always under mpub/fonts/local.
     */
    @NotNull
    private final String fileName;
    /**
     * A descriptive label such as "Vintage" for VOLLKORN, separate from fontName.
     */
    @NotNull
    private final String fontHumanName;
    /**
     * Not always the font's own name: SCALA uses "serif" and SCALA_SANS uses "sans_serif".
     */
    @NotNull
    private final String fontName;

    @NotNull
    public static EnumEntries getEntries() {
        return $ENTRIES;
    }

    ReaderFont(String fileName, String fontName, String fontHumanName, int displayOrder) {
        this.fileName = fileName;
        this.fontName = fontName;
        this.fontHumanName = fontHumanName;
        this.displayOrder = displayOrder;
    }

    public final int getDisplayOrder() {
        return this.displayOrder;
    }

    @NotNull
    public final String getFileName() {
        return this.fileName;
    }

    @NotNull
    public final String getFontHumanName() {
        return this.fontHumanName;
    }

    @NotNull
    public final String getFontName() {
        return this.fontName;
    }
}
