package com.solvirel.api;

import android.os.Handler;

/**
 * Abstract callback class for responses from the API Client.
 * 
 */
public abstract class ApiCallback<T> {
    /**
     * Both fields are assigned by package code through the final setters, not by subclasses.
     */
    private Handler handler;
    private ApiResponse response;

    /**
     * Callback method invoked if the request was unsuccessful.
     * 
     * @param fail The failure information for the request.
     */
    public abstract void onFailure(FailureInformation fail);

    /**
     * Callback method invoked if the request was successful.
     * 
     * @param responseObject The response data of the given model type.
     */
    public abstract void onSuccess(T responseObject);

    /**
     * Callback method invoked just before the callback is queued and executed.
     */
    public void onStart() {
        // Stub.
    }

    /**
     * Callback method invoked after the success or failure methods are invoked.
     */
    public void onComplete() {
        // Stub.
    }

    /**
     * Halts any further callback to occur, including other success(), failure(), and complete() callbacks. This method should
     * only be called directly inside the callback method.
     */
    protected final void stop() {
        // This works by throwing, so any code after stop() in the same callback never runs.
        // Outside a callback, the unchecked exception reaches whoever called it.
        throw new ApiInternalException();
    }

    final Handler getHandler() {
        return handler;
    }

    /**
     * Returns the most recent response passed to the callback.
     */
    protected ApiResponse getResponse() {
        return response;
    }

    /**
     * Returns the server timestamp of when the request was processed by the API.
     * 
     * The timestamp in milliseconds since January 1, 1970
     */
    protected final long getTimestamp() {
        // Valid only after setResponse has been called with a non-null response.
        // isResponseComplete has the same precondition.
        return response.getTimestampMillis();
    }

    /**
     * Returns whether the response from the API is considered final, ie, from a server request or if from cached data.
     * 
     * @return False if the response is from a cached response; else, true.
     */
    protected final boolean isResponseComplete() {
        return response.isComplete();
    }

    /**
     * Sets the handler that executes this ApiCallback
     */
    final void setHandler(Handler handler) {
        this.handler = handler;
    }

    /**
     * Sets the response to be used for accessing server metadata
     *
     * @param response The most recent response passed to the callback
     */
    final void setResponse(ApiResponse response) {
        this.response = response;
    }
}
