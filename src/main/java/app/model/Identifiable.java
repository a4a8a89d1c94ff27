package app.model;

/**
 * Ids are int, so they are limited to the 32-bit signed range.
 */
public interface Identifiable {
    int getId();
}
