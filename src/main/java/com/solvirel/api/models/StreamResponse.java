/*
 * Bundles an open response body stream with its cookies and headers, where each header name maps
 * to a list of values. It only holds these references, and reading and closing the stream are left
 * to whoever calls getInputStream.
 */
package com.solvirel.api.models;

import java.io.InputStream;
import java.util.List;
import java.util.Map;

import db.BaseDocumentModel;

public class StreamResponse extends BaseDocumentModel {
    private InputStream inputStream;
    private Map<String, String> cookies;
    private Map<String, List<String>> headers;

    public StreamResponse(InputStream inputStream, Map<String, String> cookies, Map<String, List<String>> headers) {
        this.inputStream = inputStream;
        this.cookies = cookies;
        this.headers = headers;
    }

    public Map<String, String> getCookies() {
        return cookies;
    }

    public Map<String, List<String>> getHeaders() {
        return headers;
    }

    public InputStream getInputStream() {
        return inputStream;
    }
}
