package com.solvirel.api;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import app.api.request.HttpMethod;
import app.api.request.ResultCallback;
import app.api.request.TransactionProgress;
import app.api.request.WriteAction;
import app.injection2.Log;

import annotationadapter.AnnotationTypeAdapter;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonParseException;
import com.solvirel.api.extensions.LocaleExtKt;
import com.solvirel.api.models.StreamResponse;
import com.solvirel.api.models.Task;
import com.solvirel.dataia.room.model.AnnotationType;
import com.solvirel.dataia.room.model.Transaction;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import okhttp3.Cache;
import okhttp3.Call;
import okhttp3.Cookie;
import okhttp3.OkHttpClient;
import okhttp3.Response;
import request.Session;

/**
 * The client of the backend API. Requests are built from the endpoint definitions in
 * {@link com.solvirel.api.ApiRequest} with {@link #get}, {@link #post}, {@link #put} or
 * {@link #delete}, then run now ({@link ApiRequest#executeSync()}), in the background
 * ({@link ApiRequest#enqueue(ApiCallback)}) or as a stored transaction that is retried until the
 * server takes it ({@link ApiRequest#enqueueTransaction()}).
 * Every response also goes to the response listener.
 */
public final class ApiClient {

    /**
     * Logs each request and transaction.
     */
    public static boolean verbose;

    /**
     * Sent with every request; a document restriction may ask for a newer one.
     */
    public static int clientVersion = 92;

    /** The setting solvirel.api.scheme sets it for a run on this machine (beside BuildConfig.defaultApiUrl's host). */
    private static String scheme = System.getProperty("solvirel.api.scheme", "https");
    private static String host;
    private static String basePath = "/api/v2/";
    private static String authUser;
    private static String authPassword;
    private static String sessionKey;
    private static String machineUuid;
    private static String deviceId;
    private static String deviceType;
    private static String appName;
    private static String locale;
    private static boolean externalBuild;

    private static final Gson gson = new GsonBuilder().registerTypeAdapter(AnnotationType.class, new AnnotationTypeAdapter()).create();
    private static final Handler mainHandler = new Handler(Looper.getMainLooper());
    private static final ExecutorService executor = Executors.newCachedThreadPool();
    private static final List pending = new ArrayList();
    private static final List maintenanceListeners = new ArrayList();
    private static boolean maintenance;

    private static OkHttpClient http;
    private static Cache cache;
    private static RequestFactory requestFactory = new RequestFactory();
    private static ResultCallback responseListener;
    private static RequestSigner signer;
    private static TransactionStore transactionStore;
    private static Session session;

    private ApiClient() {
    }

    /**
     * Sets up the HTTP cache, the request signer and the transaction queue. Stored transactions
     * from an earlier run are queued again.
     */
    public static void init(Context context, boolean isExternalBuild, String uuid, String type, String app,
                            NativeLoader nativeLoader, TransactionStore store) {
        externalBuild = isExternalBuild;
        deviceId = uuid;
        deviceType = type;
        appName = app;
        cache = new Cache(new File(context.getCacheDir(), "api"), 10L * 1024 * 1024);
        http = new OkHttpClient.Builder().cache(cache).build();
        try {
            signer = new NASI(nativeLoader, verbose);
        } catch (UnsatisfiedLinkError e) {
            // The native signing library is not part of this build: requests go unsigned.
            Log.warningWithTag("ApiClient", "request signing unavailable: " + e.getMessage());
        }
        transactionStore = store;
        session = new Session();
        TransactionQueueProcessor.create(context, session, store).start();
        syncNow();
    }

    public static ApiRequest request(com.solvirel.api.ApiRequest endpoint, HttpMethod method) {
        return new ApiRequest(endpoint, method);
    }

    public static ApiRequest get(com.solvirel.api.ApiRequest endpoint) {
        return request(endpoint, HttpMethod.GET);
    }

    public static ApiRequest post(com.solvirel.api.ApiRequest endpoint) {
        return request(endpoint, HttpMethod.POST);
    }

    public static ApiRequest put(com.solvirel.api.ApiRequest endpoint) {
        return request(endpoint, HttpMethod.PUT);
    }

    public static ApiRequest delete(com.solvirel.api.ApiRequest endpoint) {
        return request(endpoint, HttpMethod.DELETE);
    }

    /**
     * A null argument keeps the current value. The host may carry a port ("localhost:8080").
     */
    public static void configureHost(String newScheme, String newHost, String newPath) {
        if (newScheme != null) {
            scheme = newScheme;
        }
        if (newHost != null) {
            host = newHost;
        }
        if (newPath != null) {
            basePath = newPath;
        }
    }

    public static String getScheme() {
        return scheme;
    }

    public static String getHost() {
        return host;
    }

    public static String getHttpAuthority() {
        return host;
    }

    static String getBasePath() {
        return basePath;
    }

    /**
     * Basic auth for every request; null for either value sends none.
     */
    public static void setAuth(String user, String password) {
        authUser = user;
        authPassword = password;
    }

    public static String getAuthUser() {
        return authUser;
    }

    public static String getAuthPassword() {
        return authPassword;
    }

    public static void setClientVersion(int version) {
        clientVersion = version;
    }

    public static int getClientVersion() {
        return clientVersion;
    }

    public static void setMachineUuid(String uuid) {
        machineUuid = uuid;
    }

    public static String machineUuid() {
        return machineUuid;
    }

    public static void setLocale(Locale value) {
        locale = LocaleExtKt.toStringBackendFormat(value);
    }

    public static void setSessionKey(String key) {
        sessionKey = key;
    }

    public static void clearSessionKey() {
        sessionKey = null;
    }

    /**
     * Cancels every request still pending, so nothing of the ended session reaches its callbacks.
     */
    public static void resetSession() {
        for (ApiRequest request : snapshotPending()) {
            request.cancel();
        }
    }

    public static void setRequestFactory(RequestFactory factory) {
        requestFactory = factory;
    }

    public static void setResponseListener(ResultCallback listener) {
        responseListener = listener;
    }

    public static void clearHttpCache() {
        if (cache == null) {
            return;
        }
        try {
            cache.evictAll();
        } catch (IOException e) {
            Log.warningWithTag("ApiClient", "could not clear the http cache: " + e);
        }
    }

    /**
     * Cancels the pending requests that were tagged with the given object.
     */
    public static void cancelPending(Object tag) {
        for (ApiRequest request : snapshotPending()) {
            if (request.tag == tag) {
                request.cancel();
            }
        }
    }

    /**
     * Queues every stored transaction for the queue processor to send now.
     */
    public static void syncNow() {
        if (transactionStore == null) {
            return;
        }
        for (Object transaction : transactionStore.loadAll()) {
            session.queue(new TransactionProgress((Transaction) transaction, sessionKey, true));
        }
    }

    public static boolean isMaintenance() {
        return maintenance;
    }

    public static void addListener(MaintenanceListener listener) {
        synchronized (maintenanceListeners) {
            maintenanceListeners.add(listener);
        }
    }

    public static void removeListener(MaintenanceListener listener) {
        synchronized (maintenanceListeners) {
            maintenanceListeners.remove(listener);
        }
    }

    /**
     * The server answers 503 while it is down for maintenance; any other answer ends it. Listeners
     * hear of each change on the main thread.
     */
    private static synchronized void setMaintenance(final boolean value) {
        if (maintenance == value) {
            return;
        }
        maintenance = value;
        final List listeners;
        synchronized (maintenanceListeners) {
            listeners = new ArrayList(maintenanceListeners);
        }
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                for (Object listener : listeners) {
                    ((MaintenanceListener) listener).onMaintenanceChanged(value);
                }
            }
        });
    }

    static String getSessionKey() {
        return sessionKey;
    }

    static String getMachineUuid() {
        return machineUuid;
    }

    static String getDeviceId() {
        return deviceId;
    }

    static String getDeviceType() {
        return deviceType;
    }

    static String getAppName() {
        return appName;
    }

    static String getLocale() {
        return locale;
    }

    static RequestSigner getSigner() {
        return signer;
    }

    static Gson getGson() {
        return gson;
    }

    private static synchronized OkHttpClient http() {
        if (http == null) {
            http = new OkHttpClient();
        }
        return http;
    }

    private static List<ApiRequest> snapshotPending() {
        synchronized (pending) {
            return new ArrayList<ApiRequest>(pending);
        }
    }

    /**
     * Runs the request on this thread and gives its response to the response listener.
     */
    static ApiResponse perform(ApiRequest request) {
        ApiResponse response = sendNow(request);
        if (verbose) {
            Log.debugWithTag("ApiClient", request.method + " " + request.endpoint + " -> "
                    + (response.isSuccessful() ? "ok" : response.getFailure().toString()));
        }
        if (responseListener != null && !request.cancelled) {
            responseListener.onResult(response);
        }
        return response;
    }

    private static ApiResponse sendNow(ApiRequest request) {
        if (request.forcedFailure != null) {
            return new ApiResponse(request.forcedFailure);
        }
        final RequestBody body = requestFactory.createBody(request);
        final app.api.request.ApiRequest metadata = new app.api.request.ApiRequest(
                request.endpoint.getPath(), body, request.method, request.params);
        if (request.hasMockData) {
            ApiResponse mock = new ApiResponse(request.mockData, new Date(), metadata);
            mock.setComplete(true);
            return mock;
        }
        final okhttp3.Request httpRequest;
        try {
            httpRequest = requestFactory.create(request, body);
        } catch (RuntimeException e) {
            return new ApiResponse(new FailureInformation.FailureInformationBuilder(request.endpoint.getPath())
                    .setReasonCode(FailureInformation.INTERNAL_REQUEST_FAIL)
                    .setException(e)
                    .build());
        }
        final String url = httpRequest.url().toString();
        final Call call = http().newCall(httpRequest);
        request.call = call;
        if (request.cancelled) {
            call.cancel();
        }
        Response httpResponse = null;
        boolean streamed = false;
        try {
            httpResponse = call.execute();
            final int code = httpResponse.code();
            final Date date = httpResponse.headers().getDate("Date");
            if (httpResponse.isSuccessful() && request.endpoint.getResponseType() == StreamResponse.class) {
                // The body stays open: the caller reads the stream and closes it.
                streamed = true;
                Map<String, String> cookies = new HashMap<>();
                for (Cookie cookie : Cookie.parseAll(httpResponse.request().url(), httpResponse.headers())) {
                    cookies.put(cookie.name(), cookie.value());
                }
                return new ApiResponse(new StreamResponse(httpResponse.body().byteStream(), cookies,
                        httpResponse.headers().toMultimap()), date, metadata);
            }
            final String text = httpResponse.body() == null ? "" : httpResponse.body().string();
            if (code == 304) {
                // Not modified since setIfModifiedSince: what the caller holds is still complete.
                ApiResponse response = new ApiResponse(null, date, metadata);
                response.setComplete(true);
                return response;
            }
            if (!httpResponse.isSuccessful()) {
                setMaintenance(code == 503);
                return new ApiResponse(new FailureInformation.FailureInformationBuilder(url)
                        .setReasonCode(FailureInformation.SERVER_RETURN_ERROR)
                        .setErrorCode(code)
                        .setStatusLine(code + " " + httpResponse.message())
                        .setHeaders(httpResponse.headers().toMultimap())
                        .setData(parseError(text))
                        .build());
            }
            setMaintenance(false);
            final Class type = request.endpoint.getResponseType();
            Object data = null;
            if (type != Void.class && type != void.class) {
                if (text.trim().isEmpty()) {
                    return new ApiResponse(new FailureInformation.FailureInformationBuilder(url)
                            .setReasonCode(FailureInformation.INVALID_DATA_FAIL)
                            .setErrorCode(code)
                            .build());
                }
                try {
                    data = gson.fromJson(text, type);
                } catch (JsonParseException e) {
                    return new ApiResponse(new FailureInformation.FailureInformationBuilder(url)
                            .setReasonCode(FailureInformation.JSON_PARSE_FAIL)
                            .setErrorCode(code)
                            .setException(e)
                            .build());
                }
            }
            ApiResponse response = new ApiResponse(data, date, metadata);
            response.setCached(httpResponse.networkResponse() == null);
            return response;
        } catch (IOException e) {
            return new ApiResponse(new FailureInformation.FailureInformationBuilder(url)
                    .setReasonCode(FailureInformation.CONNECTION_ERROR)
                    .setException(e)
                    .build());
        } finally {
            if (httpResponse != null && !streamed) {
                httpResponse.close();
            }
        }
    }

    /**
     * An error body is {"code": n, "message": "..."}; anything else gives no data.
     */
    private static Task parseError(String text) {
        try {
            return gson.fromJson(text, Task.class);
        } catch (JsonParseException e) {
            return null;
        }
    }

    /**
     * Hands the response to the callback on the main thread, where its callers update their views
     * (ModulesFragment asks for useBackgroundCallback and then sets its views in the callback).
     * ApiCallback.stop() ends the delivery where it is called.
     */
    static void deliver(final ApiRequest request, final ApiResponse response) {
        final ApiCallback callback = request.callback;
        if (callback == null || request.cancelled) {
            return;
        }
        final Handler handler = mainHandler;
        callback.setHandler(handler);
        Runnable delivery = new Runnable() {
            @Override
            public void run() {
                if (request.cancelled) {
                    return;
                }
                callback.setResponse(response);
                try {
                    if (response.isSuccessful()) {
                        callback.onSuccess(response.getData());
                    } else {
                        callback.onFailure(response.getFailure());
                    }
                    callback.onComplete();
                } catch (ApiInternalException stopped) {
                    // stop() was called: no further callbacks.
                }
            }
        };
        try {
            callback.onStart();
        } catch (ApiInternalException stopped) {
            return;
        }
        handler.post(delivery);
    }

    /**
     * One call to the API: an endpoint with its method and params, and how its answer is delivered.
     */
    public static class ApiRequest {
        private final com.solvirel.api.ApiRequest endpoint;
        private final HttpMethod method;
        private final Map<String, Object> params = new HashMap<String, Object>();
        private ApiCallback callback;
        private Object tag;
        private FailureInformation forcedFailure;
        private long ifModifiedSince;
        private Object mockData;
        private boolean hasMockData;
        private String sessionKeyOverride;
        private volatile boolean cancelled;
        private volatile Call call;

        ApiRequest(com.solvirel.api.ApiRequest endpoint, HttpMethod method) {
            this.endpoint = endpoint;
            this.method = method;
            params.putAll(endpoint.getParams());
        }

        public com.solvirel.api.ApiRequest getEndpoint() {
            return endpoint;
        }

        public HttpMethod getMethod() {
            return method;
        }

        public Map<String, Object> getParams() {
            return params;
        }

        long getIfModifiedSince() {
            return ifModifiedSince;
        }

        String getSessionKey() {
            return sessionKeyOverride != null ? sessionKeyOverride : ApiClient.getSessionKey();
        }

        public ApiRequest withParams(Map more) {
            if (more != null) {
                params.putAll(more);
            }
            return this;
        }

        /**
         * Sends the request under the given session key instead of the current one (a stored
         * transaction keeps the key it was made under).
         */
        public ApiRequest overrideSessionKey(String key) {
            sessionKeyOverride = key;
            return this;
        }

        /**
         * {@link ApiClient#cancelPending(Object)} with the same tag cancels this request.
         */
        public ApiRequest withTag(Object value) {
            tag = value;
            return this;
        }

        public ApiRequest withCallback(ApiCallback value) {
            callback = value;
            return this;
        }

        public ApiRequest useBackgroundCallback() {
            return this;
        }

        public ApiRequest setOnMainThread() {
            return this;
        }

        /**
         * The request fails with this failure without going to the server.
         */
        public ApiRequest setForcedFailure(FailureInformation failure) {
            forcedFailure = failure;
            return this;
        }

        /**
         * The server answers 304, read as a complete response with no data, when nothing changed
         * since this time (milliseconds); 0 asks unconditionally.
         */
        public ApiRequest setIfModifiedSince(long timeMillis) {
            ifModifiedSince = timeMillis;
            return this;
        }

        /**
         * The request succeeds with this data without going to the server.
         */
        public ApiRequest withMockData(Object data) {
            mockData = data;
            hasMockData = true;
            return this;
        }

        /**
         * Runs the request now on this thread and returns its response; with a callback set it is
         * sent in the background instead, the callback gets the response and this returns null.
         */
        public ApiResponse execute() {
            if (callback != null) {
                enqueue();
                return null;
            }
            return executeSync();
        }

        public ApiResponse execute(ApiCallback value) {
            return withCallback(value).execute();
        }

        public ApiResponse executeSync() {
            ApiResponse response = perform(this);
            deliver(this, response);
            return response;
        }

        public ApiRequest enqueue(ApiCallback value) {
            return withCallback(value).enqueue();
        }

        /**
         * Sends the request in the background; the callback, if any, gets the response.
         */
        public ApiRequest enqueue() {
            synchronized (pending) {
                pending.add(this);
            }
            executor.execute(new Runnable() {
                @Override
                public void run() {
                    ApiResponse response = perform(ApiRequest.this);
                    synchronized (pending) {
                        pending.remove(ApiRequest.this);
                    }
                    deliver(ApiRequest.this, response);
                }
            });
            return this;
        }

        public ApiRequest send() {
            return enqueue();
        }

        public ApiRequest withResultHandler(ApiCallback value) {
            return enqueue(value);
        }

        /**
         * Stores the request as a transaction that the queue processor sends, and sends again
         * after a connection failure, until the server has taken it.
         */
        public void enqueueTransaction() {
            if (transactionStore == null) {
                enqueue();
                return;
            }
            WriteAction action = method == HttpMethod.POST ? WriteAction.CREATE
                    : method == HttpMethod.PUT ? WriteAction.UPDATE
                    : method == HttpMethod.DELETE ? WriteAction.DELETE : null;
            Transaction transaction = transactionStore.createTransaction(this, System.currentTimeMillis(), action);
            session.queue(new TransactionProgress(transaction, getSessionKey(), true));
        }

        /**
         * The callback hears nothing more of a cancelled request.
         */
        public void cancel() {
            cancelled = true;
            synchronized (pending) {
                pending.remove(this);
            }
            Call running = call;
            if (running != null) {
                running.cancel();
            }
        }

        @Override
        public String toString() {
            return method + " " + endpoint;
        }
    }

    /**
     * Loads the native library behind the request signer ({@link NASI}).
     */
    public static class NativeLoader implements NASI.LibLoader {
        @Override
        public void load() {
            System.loadLibrary("nasi");
        }
    }

    public interface MaintenanceListener {
        void onMaintenanceChanged(boolean maintenance);
    }
}
