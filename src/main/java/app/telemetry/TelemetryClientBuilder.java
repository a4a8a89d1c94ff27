/*
 * Builds the connection client for the telemetry API from the framework's arguments.
 */
package app.telemetry;

import com.google.android.gms.common.api.internal.ConnectionCallbacks;
import com.google.android.gms.common.api.internal.OnConnectionFailedListener;

import com.google.android.gms.common.internal.ClientSettings;
import gmsclient.TelemetryLoggingOptions;

import com.google.android.gms.common.api.Api;

import android.content.Context;
import android.os.Looper;

final class TelemetryClientBuilder extends Api.AbstractClientBuilder {
    @Override
    final public Api.Client buildClient(Context context, Looper looper, ClientSettings callbacks, Object objectClient, ConnectionCallbacks listener, OnConnectionFailedListener settings) {
        // The options object arrives untyped and is cast to TelemetryLoggingOptions. Passing other
        // options would throw ClassCastException.
        TelemetryLoggingOptions clientSettings = (TelemetryLoggingOptions) objectClient;
        return new TelemetryServiceClient(context, looper, callbacks, clientSettings, listener, settings);
    }

}
