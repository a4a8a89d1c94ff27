package formatting;

/**
 * Formats a screen title for the action bar.
 */
public final class TitleFormatter {
    private TitleFormatter() {
    }

    /** A null title gives an empty one; otherwise the title without surrounding whitespace. */
    public static CharSequence format(String title) {
        return title == null ? "" : title.trim();
    }
}
