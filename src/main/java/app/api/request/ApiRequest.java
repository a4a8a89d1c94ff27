/*
 * Plain holder for a request path, body, HTTP method and parameter map. The constructor writes all
 * four fields with no checks, so any of them may be null.
 */
package app.api.request;

import java.util.Map;

public class ApiRequest {

    String path;
    com.solvirel.api.RequestBody body;
    HttpMethod method;
    Map params;

    public ApiRequest(String path, com.solvirel.api.RequestBody body, HttpMethod method, Map params) {
        this.path = path;
        this.body = body;
        this.method = method;
        this.params = params;
    }
}
