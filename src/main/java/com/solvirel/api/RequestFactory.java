/*
 * Turns an ApiClient.ApiRequest into an OkHttp Request in two calls. createBody runs first and
 * chooses the body. create takes that body and uses its absence as the signal to put the params
 * into the URL query instead. It joins ApiClient's scheme, host and base path with the endpoint
 * path, then adds the client and device headers, optional Basic auth, an If-Modified-Since date,
 * the endpoint's cache rule and, when a signer is set, a signature over the non-null params.
 * addQuery and text flatten param values into query strings.
 */
package com.solvirel.api;

import app.api.request.HttpMethod;

import com.google.gson.JsonElement;

import java.lang.reflect.Array;
import java.text.SimpleDateFormat;
import java.util.Collection;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.Locale;
import java.util.Map;
import java.util.TimeZone;

import okhttp3.CacheControl;
import okhttp3.Credentials;
import okhttp3.HttpUrl;
import okhttp3.MediaType;
import okhttp3.Request;

/**
 * Builds the HTTP request of an {@link ApiClient} call: the API's URL for the endpoint, the params
 * (in the query for GET, else as a JSON body) and the client's headers.
 */
public class RequestFactory {

    /**
     * GET sends no body.
     */
    RequestBody createBody(ApiClient.ApiRequest request) {
        // Only GET gets null, and create reads that null as the cue to move the params into the
        // query string. Every other method sends them as one JSON object serialized by ApiClient's
        // Gson.
        if (request.getMethod() == HttpMethod.GET) {
            return null;
        }
        return new RequestBody("application/json; charset=utf-8", ApiClient.getGson().toJson(request.getParams()));
    }

    /**
     * body must be what createBody returned for the same request: null puts the params in the
     * query, while non-null sends them only in the body. The joined URL string must parse, or
     * HttpUrl.get throws IllegalArgumentException.
     */
    Request create(ApiClient.ApiRequest request, RequestBody body) {
        final com.solvirel.api.ApiRequest endpoint = request.getEndpoint();
        HttpUrl.Builder url = HttpUrl.get(ApiClient.getScheme() + "://" + ApiClient.getHost()
                + ApiClient.getBasePath() + endpoint.getPath()).newBuilder();
        if (body == null) {
            // Entries are cast raw, so a params key that is not a String throws ClassCastException
            // here.
            for (Object entry : request.getParams().entrySet()) {
                addQuery(url, (String) ((Map.Entry) entry).getKey(), ((Map.Entry) entry).getValue());
            }
        }
        Request.Builder builder = new Request.Builder().url(url.build());
        okhttp3.RequestBody httpBody = body == null ? null
                : okhttp3.RequestBody.create(body.getContent(), MediaType.get(body.getContentType()));
        builder.method(request.getMethod().name(), httpBody);

        // The client version is the one header always sent. The other headers go through header,
        // which drops null values, and builder.header replaces any earlier value, so each name
        // appears once.
        builder.header("X-Client-Version", String.valueOf(ApiClient.clientVersion));
        header(builder, "X-Session-Key", request.getSessionKey());
        header(builder, "X-Machine-Uuid", ApiClient.getMachineUuid());
        header(builder, "X-Device-Id", ApiClient.getDeviceId());
        header(builder, "X-Device-Type", ApiClient.getDeviceType());
        header(builder, "X-App", ApiClient.getAppName());
        header(builder, "X-Locale", ApiClient.getLocale());
        if (ApiClient.getAuthUser() != null && ApiClient.getAuthPassword() != null) {
            builder.header("Authorization", Credentials.basic(ApiClient.getAuthUser(), ApiClient.getAuthPassword()));
        }
        // A timestamp of zero or less sends no conditional header. The pattern with Locale.US and
        // GMT gives the HTTP date form with English day and month names whatever the device
        // locale. SimpleDateFormat keeps mutable state, so a fresh one per call is never shared
        // between threads.
        if (request.getIfModifiedSince() > 0) {
            SimpleDateFormat format = new SimpleDateFormat("EEE, dd MMM yyyy HH:mm:ss 'GMT'", Locale.US);
            format.setTimeZone(TimeZone.getTimeZone("GMT"));
            builder.header("If-Modified-Since", format.format(new Date(request.getIfModifiedSince())));
        }
        // skipCaching wins when both flags are set. no-store keeps the response out of the cache,
        // while FORCE_NETWORK only makes this read go to the server.
        if (endpoint.isSkipCaching()) {
            builder.cacheControl(new CacheControl.Builder().noStore().build());
        } else if (endpoint.isIgnoreCache()) {
            builder.cacheControl(CacheControl.FORCE_NETWORK);
        }
        RequestSigner signer = ApiClient.getSigner();
        if (signer != null) {
            // The signed fields keep the params' iteration order and leave out null values. The
            // signing string is built from the endpoint path alone, without the host or base path.
            Map fields = new LinkedHashMap();
            for (Object entry : request.getParams().entrySet()) {
                if (((Map.Entry) entry).getValue() != null) {
                    fields.put(((Map.Entry) entry).getKey(), ((Map.Entry) entry).getValue());
                }
            }
            builder.header("X-Signature", signer.digest(signer.buildSigningString(endpoint.getPath(), fields)));
        }
        return builder.build();
    }

    /**
     * A null session key or device field leaves its header out entirely rather than sending an
     * empty one.
     */
    private static void header(Request.Builder builder, String name, String value) {
        if (value != null) {
            builder.header(name, value);
        }
    }

    /**
     * Arrays and collections go as repeated name[] entries; a null value is left out.
     */
    private static void addQuery(HttpUrl.Builder url, String name, Object value) {
        if (value == null) {
            return;
        }
        // Array reflection also covers primitive arrays: name "ids" with new int[]{3, 5} adds
        // ids[]=3 and ids[]=5.
        if (value.getClass().isArray()) {
            for (int i = 0; i < Array.getLength(value); i++) {
                url.addQueryParameter(name + "[]", text(Array.get(value, i)));
            }
        } else if (value instanceof Collection) {
            for (Object item : (Collection) value) {
                url.addQueryParameter(name + "[]", text(item));
            }
        } else {
            url.addQueryParameter(name, text(value));
        }
    }

    /**
     * Plain values go through String.valueOf, so true becomes "true" and a null element of an
     * array or collection becomes the text "null". An enum gives its toString.
     */
    private static String text(Object value) {
        if (value == null || value instanceof String || value instanceof Number || value instanceof Boolean
                || value instanceof Enum) {
            return String.valueOf(value);
        }
        // A JsonElement's toString is already its JSON text, so a JsonObject gives {"a":1}.
        if (value instanceof JsonElement) {
            return value.toString();
        }
        // Anything else, such as a map or a model object, is sent as its Gson JSON text.
        return ApiClient.getGson().toJson(value);
    }
}
