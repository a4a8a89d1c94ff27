package app.data;

import kotlin.coroutines.Continuation;

import pp.i_2;

public interface SessionProvider {

    /**
     * The session flow is read synchronously, while refresh and clear both suspend.
     */
    i_2 getSessionFlow();

    Object refreshSession(Continuation continuation);

    Object clearSession(Continuation continuation);
}
