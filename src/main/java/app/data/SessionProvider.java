package app.data;

import kotlin.coroutines.Continuation;

import kotlinx.coroutines.flow.Flow;

public interface SessionProvider {

    /**
     * The session flow is read synchronously, while refresh and clear both suspend.
     */
    Flow getSessionFlow();

    Object refreshSession(Continuation continuation);

    Object clearSession(Continuation continuation);
}
