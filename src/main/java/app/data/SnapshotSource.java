package app.data;

import kotlin.coroutines.Continuation;

import kotlinx.coroutines.flow.Flow;

public interface SnapshotSource {
    /**
     * Takes a Continuation, so it suspends until the snapshot is available.
     */
    Object fetchSnapshot(Continuation continuation);
    /**
     * Returns the Flow directly without suspending.
     */
    Flow observeSnapshot();
}
