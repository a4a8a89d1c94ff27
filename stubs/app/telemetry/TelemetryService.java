// Stand-in for Play services' client telemetry service proxy (obfuscated in the served library): sends the payload over the bound binder.
package app.telemetry;

import android.os.IBinder;
import android.os.Parcel;
import android.os.RemoteException;

import binder.BaseProxy;
import binder.ParcelCodec;

import com.google.android.gms.common.internal.TelemetryData;

public class TelemetryService extends BaseProxy {
  public TelemetryService(IBinder remote) {
    super(remote);
  }

  public void sendTelemetryData(TelemetryData data) {
    try {
      Parcel parcel = obtainAndWriteInterfaceToken();
      ParcelCodec.writeTypedObject(parcel, data);
      transactAndReadException(parcel).recycle();
    } catch (RemoteException e) {
      throw new IllegalStateException(e);
    }
  }
}
