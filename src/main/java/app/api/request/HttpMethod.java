/*
 * HTTP verbs a request can carry, as four enum constants.
 */
package app.api.request;

public enum HttpMethod {
    GET,
    POST,
    PUT,
    DELETE;
}
