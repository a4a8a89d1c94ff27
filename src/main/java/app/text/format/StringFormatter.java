/*
 * Formatting contract: a plain format call and a variant that also takes a count.
 */
package app.text.format;

public interface StringFormatter {

    String format(String format, Object... args);

    String formatWithCount(String format, int count, Object... args);

}
