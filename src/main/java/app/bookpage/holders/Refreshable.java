/*
 * Declares one no-argument refresh method for implementers.
 */
package app.bookpage.holders;

public interface Refreshable {
    void refresh();
}
