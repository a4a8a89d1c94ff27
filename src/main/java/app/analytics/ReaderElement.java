/*
 * Fixed set of reader screen elements; each constant carries no data beyond its name.
 */
package app.analytics;

public enum ReaderElement {
    banner,
    end_of_content,
    next_button,
    previous_button,
    settings,
    player
}
