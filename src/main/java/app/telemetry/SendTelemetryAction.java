/*
 * Carries out the remote step of sending telemetry once the service connection is ready.
 */
package app.telemetry;

import com.google.android.gms.common.api.internal.RemoteCall;

import com.google.android.gms.common.internal.TelemetryData;

import com.google.android.gms.tasks.TaskCompletionSource;

public final class SendTelemetryAction implements RemoteCall {
    public final TelemetryData telemetryRequest;

    public SendTelemetryAction(TelemetryData telemetryRequest){
        this.telemetryRequest = telemetryRequest;
    }

    @Override
    public final void accept(Object objectClient, Object objectTaskCompletionSource) throws android.os.RemoteException {
        // The framework passes the connected client and the task source as Objects, so both are
        // cast back. Any other client type throws ClassCastException.
        TelemetryServiceClient telemetryServiceClient = (TelemetryServiceClient)objectClient;
        TaskCompletionSource taskCompletionSource = (TaskCompletionSource)objectTaskCompletionSource;
        int flags = TelemetryClient.DEFAULT_FLAGS;

        ((TelemetryService)telemetryServiceClient.getService()).sendTelemetryData(telemetryRequest);
        // Completes the task with a null result only after the send returns; a RemoteException
        // skips this and propagates.
        taskCompletionSource.setResult(null);
    }
}
