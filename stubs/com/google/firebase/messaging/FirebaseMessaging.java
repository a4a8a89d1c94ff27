// Stand-in for Firebase Cloud Messaging (served only with a Firebase project config that this tree
// lacks): there is no push service, so the token request fails; short member names are the ones
// the app calls.
package com.google.firebase.messaging;

import java.io.IOException;

public final class FirebaseMessaging {
    private static final FirebaseMessaging INSTANCE = new FirebaseMessaging();

    public static FirebaseMessaging getInstance() {
        return INSTANCE;
    }

    public TokenTask getToken() {
        return new TokenTask(null, new IOException("No push service on this device"));
    }

    /** The finished token request. */
    public static final class TokenTask {
        private final String result;
        private final Exception exception;

        TokenTask(String result, Exception exception) {
            this.result = result;
            this.exception = exception;
        }

        /** Adds a completion listener; the task is already complete, so it runs now. */
        public TokenTask c(OnComplete listener) {
            listener.onComplete(this);
            return this;
        }

        /** Whether the request succeeded. */
        public boolean n() {
            return exception == null;
        }

        /** The token, or null. */
        public String j() {
            return result;
        }

        /** The failure, or null. */
        public Exception i() {
            return exception;
        }
    }

    public interface OnComplete {
        void onComplete(TokenTask task);
    }
}
