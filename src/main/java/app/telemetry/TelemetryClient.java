/*
 * Exposes a client-telemetry API on top of GoogleApi. The static Api pairs a name with
 * TelemetryClientBuilder and a ClientKey, so connections are built through that builder.
 * sendTelemetry wraps a SendTelemetryAction in a TaskApiCall and hands it to doWrite, which
 * returns a Task that completes when the action sets its result.
 */
package app.telemetry;

import com.google.android.gms.common.internal.TelemetryData;
import gmsclient.TelemetryLoggingClient;
import gmsclient.TelemetryLoggingOptions;

import com.google.android.gms.common.api.Api;
import com.google.android.gms.common.api.GoogleApi;

import android.content.Context;

import com.google.android.gms.common.api.internal.TaskApiCall;

import features.TelemetryFeatures;

import com.google.android.gms.tasks.Task;

public final class TelemetryClient extends GoogleApi implements TelemetryLoggingClient {

    public final static int DEFAULT_FLAGS = 0;

    /**
     * A single static key lets every instance map to the same client type within the API
     * framework.
     */
    private final static Api.ClientKey CLIENT_KEY = new Api.ClientKey();

    private final static Api.AbstractClientBuilder CLIENT_BUILDER = new TelemetryClientBuilder();

    private final static Api TELEMETRY_API = new Api("ClientTelemetry.API", CLIENT_BUILDER, CLIENT_KEY);

    public TelemetryClient(Context context, TelemetryLoggingOptions options) {
        super(context, TELEMETRY_API, options, GoogleApi.Settings.DEFAULT_SETTINGS);
    }

    @Override
    public final Task sendTelemetry(TelemetryData telemetryRequest){
        TaskApiCall.Builder builder = TaskApiCall.builder();
        // The call declares that it needs the client-telemetry feature, and automatic resolution
        // of missing features is turned off.
        builder.setFeatures(TelemetryFeatures.CLIENT_TELEMETRY);
        builder.setAutoResolveMissingFeatures(false);
        builder.run(new SendTelemetryAction(telemetryRequest));
        return doWrite(builder.build());
    }
}
