/*
 * Turns a DownloadRequest into an open byte stream over HTTP. openStream asks buildRequest for the
 * request, which either resolves a font package link through an API call or builds a book archive
 * URL carrying the access token, then runs it on one shared OkHttp client. Every failure leaves as
 * a DownloadException with a numeric code: 10008 for HTTP 401, 10004 for timeouts, 10002 for host,
 * socket or TLS errors and 10005 otherwise, while font package lookup failures carry their own
 * codes. On success the caller gets the response body stream and must close it.
 */
package com.solvirel.data.download;

import android.net.Uri;

import app.injection2.Log;

import com.fullstory.instrumentation.InstrumentInjector;
import com.google.firebase.perf.network.FirebasePerfOkHttpClient;
import com.solvirel.api.ApiClient;
import com.solvirel.api.ApiRequest;
import com.solvirel.api.ApiResponse;
import com.solvirel.api.FailureInformation;
import com.solvirel.api.models.LinkModel;

import java.io.InputStream;
import java.net.SocketException;
import java.net.SocketTimeoutException;
import java.net.UnknownHostException;

import javax.net.ssl.SSLException;

import okhttp3.Credentials;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

public class DownloadStreamBuilder {

    /**
     * Built once in the static block and shared by all instances, so OkHttp can reuse connections
     * across downloads.
     */
    private static final OkHttpClient httpClient;

    private DownloadRequest request;

    static {
        OkHttpClient.Builder httpClientBuilder = new OkHttpClient.Builder();
        // The interceptor is attached before build, so every call made through this client passes
        // through it.
        InstrumentInjector.okhttp_addNetworkInterceptor(httpClientBuilder);
        httpClient = httpClientBuilder.build();
    }

    public DownloadStreamBuilder(DownloadRequest request) {
        this.request = request;
    }

    public InputStream openStream() throws DownloadException {
        DownloadRequest request = this.request;

        Log.debugWithTag("DownloadStreamBuilder", "execute(), docId = " + request.docId
                + "; filePath = " + request.filePath
                + "; fontPackage = " + request.fontPackage);
        try {
            Request okRequest = buildRequest();
            Response response = FirebasePerfOkHttpClient.execute(httpClient.newCall(okRequest));
            // The response is not closed here; closing the returned stream releases it.
            if (response.isSuccessful() && response.body() != null) {
                return response.body().byteStream();
            } else {
                Log.errorWithTag(
                        "DownloadStreamBuilder",
                        "ServerCode: " + response.code() + " Body: " + response.body().string());
                // Only 401 maps to 10008; any other unsuccessful code, such as 404 or 500, maps to
                // 10005.
                int errorCode =
                        response.code() == 401 ? 10008 : 10005;
                throw new DownloadException(errorCode, response.message());
            }
        } catch (SocketTimeoutException e) {
            Log.errorWithThrowable("DownloadStreamBuilder", "timeout exception", e);
            throw new DownloadException(10004, e.getMessage());
        } catch (UnknownHostException | SocketException | SSLException e) {
            Log.errorWithThrowable("DownloadStreamBuilder", "no internet exception", e);
            throw new DownloadException(10002, e.getMessage());
        } catch (DownloadException e) {
            Log.errorWithThrowable("DownloadStreamBuilder", "Error downloading document", e);
            throw e;
        } catch (Exception e) {
            Log.errorWithThrowable("DownloadStreamBuilder", "Unexpected error downloading document", e);
            throw new DownloadException(10005, e.getMessage());
        }
    }

    private Request buildRequest() throws DownloadException {
        String host = ApiClient.getHost();
        // Only this exact host counts as production; any other host gets a Basic auth header below
        // for book downloads.
        boolean inProduction = "api.service.example".equals(host);
        String url;
        if (this.request.hasFontPackage()) {
            url = fetchFontPackageUrl();
        } else {
            Uri.Builder uriBuilder = new Uri.Builder()
                    .scheme("https");

            uriBuilder
                    .authority("www.books.example")
                    .appendPath("scepub")
                    .appendPath(String.valueOf(this.request.docId))
                    .appendPath(this.request.filePath == null ? "book.zip" : this.request.filePath + ".zip")
                    .appendQueryParameter("token", this.request.accessToken.getAccessToken());

            url = uriBuilder.build().toString();
        }

        Log.debugWithTag("DownloadStreamBuilder", "url = " + url);

        Request.Builder builder = new Request.Builder().url(url);

        // Font package URLs come from the API and never get the Basic auth header, whatever the
        // host.
        if (!inProduction && !this.request.hasFontPackage()) {
            builder.header("Authorization", Credentials.basic(ApiClient.getAuthUser(), ApiClient.getAuthPassword()));
        }

        return builder.build();
    }

    /**
     * Runs the font package API request synchronously and returns the link URL from a successful
     * response; on failure it throws with 10003 for connection errors or 10005 otherwise, unless
     * the failure data carries its own code, which then wins.
     */
    private String fetchFontPackageUrl() throws DownloadException {
        String url;
        // this is a font pack download request
        ApiResponse response = ApiClient
                .get(ApiRequest.FontPackageRequest.create(this.request.fontPackage))
                .execute();

        if (response.isSuccessful()) {
            url = ((LinkModel) response.getData()).getUrl();
        } else {
            FailureInformation failureInformation = response.getFailure();

            int errorCode =
                    failureInformation.isConnectionError() ? 10003 : 10005;

            if (failureInformation.getData() != null) {
                errorCode = failureInformation.getData().getCode();
            }

            Log.debugWithTag("DownloadStreamBuilder", "request for font package "
                    + this.request.fontPackage + " status code "
                    + errorCode
                    + "; failed with reason " + failureInformation.getReason());
            throw new DownloadException(errorCode, failureInformation.getReason());
        }

        return url;
    }
}
