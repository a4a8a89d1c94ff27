package com.solvirel.api;

/**
 * The encoded params that a request sends as its body, with their media type.
 */
public class RequestBody {
    private final String contentType;
    private final String content;

    public RequestBody(String contentType, String content) {
        this.contentType = contentType;
        this.content = content;
    }

    public String getContentType() {
        return contentType;
    }

    public String getContent() {
        return content;
    }
}
