package suppliers;

/**
 * Null-safe checks on strings.
 */
public final class StringUtils {
    private StringUtils() {
    }

    /** True for null and "". */
    public static boolean isEmpty(CharSequence text) {
        return text == null || text.length() == 0;
    }

    /** True for null, "" and text of only whitespace. */
    public static boolean isBlank(CharSequence text) {
        return text == null || text.toString().trim().isEmpty();
    }

    /** True for null and "". */
    public static boolean isNullOrEmpty(CharSequence text) {
        return isEmpty(text);
    }
}
