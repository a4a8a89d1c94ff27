package com.solvirel.app;

import javax.inject.Inject;

import app.util3.NetworkUtils;

/**
 * The cleanup SolvirelApp.onTerminate runs last: it undoes what initializeApp registered and
 * onTerminate does not undo itself, the application's connectivity listener.
 */
public class CleanupHandler {

    @Inject
    public CleanupHandler() {
    }

    public void cleanUp() {
        NetworkUtils.getInstance().removeListener(SolvirelApp.getInstance());
    }
}
