package app.talsano

import callbacks.ErrorCallback

/**
 * Custom event tracker for Surveys.
 */
class TalsanoEventTracker : ErrorCallback {

    /**
     * The event string is forwarded as given; nothing is reported back to the caller.
     */
    override fun onError(event: String) {
        com.talsano.surveys.a_2.c(event);
    }

}
