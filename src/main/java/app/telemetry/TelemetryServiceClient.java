/*
 * Binds to the Play services client-telemetry service and supplies what GmsClient needs for the
 * connection: the service descriptor, the start action, the minimum APK version, the required
 * features and the extra request arguments taken from the options.
 */
package app.telemetry;

import com.google.android.gms.common.api.internal.ConnectionCallbacks;
import com.google.android.gms.common.api.internal.OnConnectionFailedListener;

import com.google.android.gms.common.internal.ClientSettings;
import com.google.android.gms.common.internal.GmsClient;
import gmsclient.TelemetryLoggingOptions;

import android.content.Context;
import android.os.Bundle;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Looper;

import com.google.android.gms.common.Feature;

import features.TelemetryFeatures;

public final class TelemetryServiceClient extends GmsClient {

    private final TelemetryLoggingOptions options;

    public TelemetryServiceClient(Context context, Looper callbackLooper, ClientSettings connectionCallbacks, TelemetryLoggingOptions options, ConnectionCallbacks clientCallbacks, OnConnectionFailedListener clientSettings) {
        // The fixed 270 is passed to GmsClient as this client's service identifier.
        super(context, callbackLooper, 270, connectionCallbacks, clientCallbacks, clientSettings);
        this.options = options;
    }

    @Override
    protected final IInterface createServiceInterface(IBinder binder){
        // A null binder gives no interface rather than a proxy.
        if (binder == null) {
            return null;
        }
        // reuse the local implementation when the service runs in this process
        IInterface localInterface = binder.queryLocalInterface("com.google.android.gms.common.internal.service.IClientTelemetryService");
        // The same descriptor string as getServiceDescriptor is used, so an in-process
        // implementation is reused directly; otherwise the binder is wrapped in a new
        // TelemetryService proxy.
        return localInterface instanceof TelemetryService ? (TelemetryService) localInterface : new TelemetryService(binder);
    }

    @Override
    public final int getMinApkVersion(){
        return 203400000;
    }

    @Override
    public final Feature[] getRequiredFeatures() {
        return TelemetryFeatures.ALL_FEATURES;
    }

    @Override
    protected final Bundle getGetServiceRequestExtraArgs() {
        // The options are turned into a Bundle that travels with each service request, so changes
        // to the options affect what the service receives.
        return this.options.toBundle();
    }

    @Override
    protected final String getServiceDescriptor(){
        return "com.google.android.gms.common.internal.service.IClientTelemetryService";
    }

    @Override
    protected final String getStartServiceAction(){
        return "com.google.android.gms.common.telemetry.service.START";
    }

    @Override
    public final boolean requiresGooglePlayServices(){
        return true;
    }
}
