/*
 * Exposes a single boolean query, isEventHandled, for implementers to answer.
 */
package reader.notes;

public interface EventHandler {
    boolean isEventHandled();
}
