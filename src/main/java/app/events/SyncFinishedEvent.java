/*
 * Immutable event holding two sync outcome flags, with a toString built by Guava.
 */
package app.events;

import com.google.common.base.MoreObjects;

public final class SyncFinishedEvent {

    public final boolean completed;
    public final boolean anySyncFromServer;

    public SyncFinishedEvent(boolean completed, boolean anySyncFromServer) {
        this.completed = completed;
        this.anySyncFromServer = anySyncFromServer;
    }

    @Override
    public String toString() {
        // Uses the label SyncLibraryFinishedEvent rather than the class name, printing for example
        // SyncLibraryFinishedEvent{completed=true, anySyncFromServer=false}.
        return MoreObjects.toStringHelper("SyncLibraryFinishedEvent")
                .add("completed", completed)
                .add("anySyncFromServer", anySyncFromServer)
                .toString();
    }
}
