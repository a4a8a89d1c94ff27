// Stand-in for Play services' client telemetry feature list (obfuscated in the served library).
package features;

import com.google.android.gms.common.Feature;

public final class TelemetryFeatures {
  public static final Feature CLIENT_TELEMETRY = new Feature("CLIENT_TELEMETRY", 1L);

  public static final Feature[] ALL_FEATURES = {CLIENT_TELEMETRY};

  private TelemetryFeatures() {}
}
