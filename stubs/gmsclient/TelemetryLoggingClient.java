// Stand-in for Play services' telemetry logging client contract (its served one is named otherwise): sends one telemetry payload.
package gmsclient;

import com.google.android.gms.common.internal.TelemetryData;
import com.google.android.gms.tasks.Task;

public interface TelemetryLoggingClient {
  Task<Void> sendTelemetry(TelemetryData telemetryRequest);
}
