package com.solvirel.api;

import app.api.request.ApiRequest;

import java.util.Date;

/**
 * This class serves as a base class for API responses. It keeps a final reference to either a valid data object or a
 * {@link com.solvirel.api.FailureInformation} object based on the outcome of the request. To check the outcome, use
 * {@link #isSuccessful()}.
 */
public class ApiResponse {

    /**
     * Exactly one of data and failure is meaningful. The success constructor leaves failure null,
     * and the failure constructor leaves data and metadata null.
     */
    private final boolean successful;

    private final Object data;

    private final FailureInformation failure;

    /**
     * These two are mutable, unlike the outcome fields, because a response is flagged as cached or
     * complete after it is built. Both stay false until a setter is called.
     */
    private boolean cached;

    private boolean complete;

    private Date timestamp;
    
    private final ApiRequest metadata;

    /**
     * Constructor for a successful request. Should be followed by {@link #setCached(boolean)} for cached responses or
     * {@link #setComplete(boolean)} for server responses.
     * 
     * @param data The data object returned by the request.
     * @param timestamp The server timestamp of the response.
     */
    ApiResponse(Object data, Date timestamp, ApiRequest metadata) {
        successful = true;
        this.data = data;
        this.timestamp = timestamp;
        this.metadata = metadata;
        failure = null;
    }

    /**
     * Constructor for a failure response.
     * 
     * @param fail The failure information for this request.
     */
    ApiResponse(FailureInformation fail) {
        successful = false;
        this.data = null;
        this.metadata = null;
        failure = fail;
        // A failure response is never complete and never gets a timestamp, so getTimestampMillis
        // returns 0 for it.
        complete = false;
    }

    /**
     * Returns a non-null FailureInformation object if {@link #isSuccessful()} returns false, null otherwise.
     * 
     * @return A non-null FailureInformation object if {@link #isSuccessful()} returns false, null otherwise.
     */
    public FailureInformation getFailure() {
        return failure;
    }

    /**
     * Returns the server timestamp of when the request was processed by the API
     * 
     * @return 0 if the timestamp is not set, otherwise the timestamp in milliseconds since January 1, 1970
     */
    public long getTimestampMillis() {
        // A null timestamp reads as 0 instead of throwing. This is always the case for failure
        // responses.
        return timestamp == null ? 0 : timestamp.getTime();
    }

    /**
     * Returns the data object returned by the request.
     * 
     * @return The data object returned by the request. Calling {@link #isSuccessful()} first is recommended.
     */
    public Object getData() {
        return data;
    }

    /**
     * Returns whether or not the request was successful. Requests can fail for a variety of reasons:
     * <ul>
     * <li>Network errors
     * <li>Mapping errors
     * <li>Server errors
     * <li>Internal errors
     * </ul>
     * 
     * @return true if the request succeeded, false otherwise
     */
    public boolean isSuccessful() {
        return successful;
    }

    /**
     * Returns whether or not the response is complete, i.e., not a temporary data load.
     * 
     * @return True if the response is complete; else, false.
     */
    public final boolean isComplete() {
        return complete;
    }

    /**
     * Sets whether or not this response is cached. This value is set to false default.
     * 
     * @param cached The new value of {@link #cached}
     */
    void setCached(boolean cached) {
        this.cached = cached;
    }

    /**
     * Sets whether or not this response is complete. When false, additional responses are expected. This value is set
     * to false by default.
     * 
     * @param complete The new value of {@link #complete}
     */
    void setComplete(boolean complete) {
        this.complete = complete;
    }

    /**
     * Returns whether or not the response data was cached on disk.
     * 
     * @return True if the response data was cached on disk; else, false.
     */
    public boolean isCached() {
        return cached;
    }

}
