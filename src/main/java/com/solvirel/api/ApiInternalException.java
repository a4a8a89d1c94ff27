package com.solvirel.api;

/**
 * This internal unchecked exception is used for interrupting execution of processing the response of a request.
 */
class ApiInternalException extends RuntimeException {
    /**
     * Thrown by ApiCallback.stop to unwind out of a callback method. It carries no message.
     */
    private static final long serialVersionUID = 1L;
}
