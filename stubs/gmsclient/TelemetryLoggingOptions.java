// Stand-in for Play services' telemetry logging options (the served one can't be built outside its package): the api name, passed to the service as connection extras.
package gmsclient;

import android.os.Bundle;

import com.google.android.gms.common.api.Api;

public class TelemetryLoggingOptions implements Api.ApiOptions.Optional {
  private final String api;

  public TelemetryLoggingOptions(String api) {
    this.api = api;
  }

  public Bundle toBundle() {
    Bundle bundle = new Bundle();
    if (api != null) {
      bundle.putString("api", api);
    }
    return bundle;
  }
}
