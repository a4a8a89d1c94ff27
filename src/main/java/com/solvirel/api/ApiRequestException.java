/*
 * Wraps a FailureInformation in a checked exception, and turns any Throwable back into a
 * FailureInformation. An ApiRequestException gives back the details it carries. Any other
 * throwable is passed to Log.fatalWithException and replaced by a new record whose reason code is
 * INTERNAL_REQUEST_FAIL.
 */
package com.solvirel.api;

import app.injection2.Log;

/**
 * This exception is used to wrap {@link FailureInformation} details as an exception.
 * 
 */
public class ApiRequestException extends Exception {

    private final FailureInformation failureInformation;

    /**
     * Constructor.
     */
    public ApiRequestException(FailureInformation failureInformation) {
        // The message is the wrapped record's toString, so it shows the endpoint path, reason,
        // exception, error code, status line and data.
        super(failureInformation.toString());
        this.failureInformation = failureInformation;
    }

    /**
     * No case in reasonCodeToName covers INTERNAL_REQUEST_FAIL, so the record built for an unknown
     * throwable reports its reason as UNKNOWN.
     */
    public static FailureInformation toFailureInformation(Throwable t) {
        if (t instanceof ApiRequestException) {
            return ((ApiRequestException) t).getFailureInformation();
        } else {
            Log.fatalWithException("Api Internal Error", t);
            return new FailureInformation.FailureInformationBuilder("").setReasonCode(FailureInformation.INTERNAL_REQUEST_FAIL).build();
        }
    }

    public FailureInformation getFailureInformation() {
        return failureInformation;
    }

    @Override
    public String toString() {
        return "ApiRequestError{" +
                "failureInformation=" + failureInformation +
                '}';
    }
}
