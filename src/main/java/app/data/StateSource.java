package app.data;

import kotlin.coroutines.Continuation;

import kotlinx.coroutines.flow.Flow;

public interface StateSource {
    /**
     * Takes a Continuation, so it suspends until the state is available.
     */
    Object fetchState(Continuation continuation);
    /**
     * Returns the Flow directly without suspending.
     */
    Flow observeState();
}
