/*
 * Immutable wrapper carrying a single int count, fixed at construction.
 */
package app.events;

public final class CountHolder {
    public final int count;

    public CountHolder(int count) {
        this.count = count;
    }
}
