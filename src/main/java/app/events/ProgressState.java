/*
 * Immutable position, active flag and optional limit; limit is a boxed Integer, so it may be null.
 */
package app.events;

public class ProgressState {
    public final int position;
    public final boolean active;
    public final Integer limit;

    public ProgressState(int position, boolean active, Integer limit) {
        this.position = position;
        this.active = active;
        this.limit = limit;
    }
}
