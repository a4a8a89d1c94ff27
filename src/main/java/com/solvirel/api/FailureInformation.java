/*
 * Carries the details of a failed API request and derives from them a retry decision and a
 * readable summary. The details are a reason code, a numeric error code, status line, exception,
 * headers, task data and endpoint URL. The error code is read as an HTTP status: 500–599 is a
 * server error and 429 is rate limiting. All fields are final and can only be set through the
 * nested builder, whose setters chain and whose build logs a null endpoint. toString cuts the
 * endpoint URL down to its path.
 */
package com.solvirel.api;

import app.injection2.Log;

import com.solvirel.api.models.Task;

import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class FailureInformation {

    private final int reasonCode;
    private final Exception exception;
    private final int errorCode;
    private final String statusLine;
    private final Task data;
    private final String endpoint;
    private final Map headers;

    public final static int CONNECTION_ERROR = 1;
    public final static int JSON_PARSE_FAIL = 2;
    public final static int SERVER_RETURN_ERROR = 3;
    public final static int INVALID_DATA_FAIL = 4;
    public final static int INTERNAL_REQUEST_FAIL = 5;

    /**
     * NOW and LATER are both retryable, and only NOW is immediate, so isRetryable and isImmediate
     * together tell the three values apart.
     */
    public enum RetryAction {
        NOW, LATER, NEVER;

        public boolean isRetryable() {
            switch (this) {
                case NOW:
                case LATER:
                    return true;
                default:
                    return false;
            }
        }

        public boolean isImmediate() {
            switch (this) {
                case NOW:
                    return true;
                default:
                    return false;
            }
        }
    }

    private FailureInformation(int reasonCode, Exception exception, int errorCode, String statusLine, Task data, Map headers, String
            endpoint) {
        this.reasonCode = reasonCode;
        this.exception = exception;
        this.errorCode = errorCode;
        this.statusLine = statusLine;
        this.data = data;
        this.headers = headers;
        this.endpoint = endpoint;
    }

    private String parseEndpoint() {
        final String urlRegex = "^https?:\\/\\/[^/]*([^?#]+).*$";
        if (endpoint == null) {
            return "UNKNOWN";
        }
        Pattern p = Pattern.compile(urlRegex, Pattern.CASE_INSENSITIVE);
        Matcher m = p.matcher(endpoint);
        return m.find() ? m.group(1) : "UNKNOWN";
    }

    /**
     * Only status 429 counts as rate limited.
     */
    private boolean isRateLimited() {
        switch (getErrorCode()) {
            case 429:
                return true;
            default:
                return false;
        }
    }

    /**
     * Codes without a case, such as INTERNAL_REQUEST_FAIL or the builder's default of 0, map to
     * UNKNOWN.
     */
    public static String reasonCodeToName(int reasonCode) {
        switch(reasonCode) {
            case CONNECTION_ERROR:
                return "CONNECTION_ERROR";
            case INVALID_DATA_FAIL:
                return "INVALID_DATA";
            case SERVER_RETURN_ERROR:
                return "SERVER_RETURNED_ERROR";
            case JSON_PARSE_FAIL:
                return "JSON_PARSE_FAILED";
            default:
                return "UNKNOWN";
        }
    }

    public Task getData() {
        return data;
    }

    public Exception getException() {
        return exception;
    }

    public Map getHeaders() {
        return headers;
    }

    public int getErrorCode() {
        return errorCode;
    }

    public int getReasonCode() {
        return reasonCode;
    }

    public String getReason() {
        return reasonCodeToName(reasonCode);
    }

    /**
     * The server and connection checks run before the 429 check. A 503 or a CONNECTION_ERROR
     * reason gives NOW, a 429 gives LATER, and a 404 with reason JSON_PARSE_FAIL gives NEVER.
     */
    public RetryAction getRetryAction() {
        if (isServerError() || isConnectionError()) {
            return RetryAction.NOW;
        } else if (isRateLimited()){
            return RetryAction.LATER;
        } else {
            return RetryAction.NEVER;
        }
    }

    public String getEndpoint() {
        return endpoint;
    }

    public String getStatusLine() {
        return statusLine;
    }

    public boolean isConnectionError() {
        return reasonCode == CONNECTION_ERROR;
    }

    /**
     * An error code that was never set stays 0 and so is not a server error.
     */
    public boolean isServerError() {
        return getErrorCode() >= 500 && getErrorCode() < 600;
    }

    @Override
    public String toString() {
        // Headers are left out of the summary, and the endpoint appears only as the path from
        // parseEndpoint.
        return "FailureInformation [endpoint=" + parseEndpoint()
                + ", reason="
                + reasonCodeToName(reasonCode)
                + ", exception="
                + exception
                + ", errorCode="
                + errorCode
                + ", statusLine="
                + statusLine
                + ", data="
                + data
                + "]";
    }

    /**
     * Fields that are never set keep Java defaults: 0 for the reason and error codes, null for
     * every reference.
     */
    public static class FailureInformationBuilder {

        private int reasonCode;
        private Exception exception;
        private int errorCode;
        private String statusLine;
        private Task data;
        private Map headers;
        private String endpoint;

        public FailureInformationBuilder(String endpoint) {
            this.endpoint = endpoint;
        }

        public FailureInformation build() {
            // A null endpoint is only logged, and the object is still built; its toString then
            // shows the endpoint as UNKNOWN.
            if (endpoint == null) {
                Log.fatalWithTag("FailureInformation", "FailureInformation should always have an endpoint");
            }
            return new FailureInformation(reasonCode, exception, errorCode, statusLine, data, headers, endpoint);
        }

        public FailureInformationBuilder setData(Task data) {
            this.data = data;
            return this;
        }

        public FailureInformationBuilder setErrorCode(int errorCode) {
            this.errorCode = errorCode;
            return this;
        }

        public FailureInformationBuilder setException(Exception exception) {
            this.exception = exception;
            return this;
        }

        public FailureInformationBuilder setHeaders(Map headers) {
            this.headers = headers;
            return this;
        }

        public FailureInformationBuilder setReasonCode(int reasonCode) {
            this.reasonCode = reasonCode;
            return this;
        }

        public FailureInformationBuilder setStatusLine(String statusLine) {
            this.statusLine = statusLine;
            return this;
        }

    }

}
