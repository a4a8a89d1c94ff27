/*
 * Binder interface for fetching install referrer data as a Bundle. asInterface hands back the
 * local implementation when the binder lives in this process and otherwise wraps it in a Proxy
 * that marshals the call across processes.
 */
package referrer;

import android.os.Bundle;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

import binder.BaseProxy;
import binder.BaseStub;
import binder.ParcelCodec;

public interface InstallReferrerService extends IInterface {
  abstract class Stub extends BaseStub implements InstallReferrerService {
    /**
     * A null binder yields null rather than a Proxy around nothing.
     */
    public static InstallReferrerService asInterface(IBinder iBinder) {
      if (iBinder == null) {
        return null;
      }
      IInterface queryLocalInterface = iBinder.queryLocalInterface(
          "com.google.android.finsky.externalreferrer.IGetInstallReferrerService");
      return queryLocalInterface instanceof InstallReferrerService
          ? (InstallReferrerService) queryLocalInterface : new Proxy(iBinder);
    }

    public static class Proxy extends BaseProxy implements InstallReferrerService {
      Proxy(IBinder iBinder) {
        super(iBinder);
      }

      @Override
      public final Bundle getInstallReferrer(Bundle bundle) throws RemoteException {
        // The request parcel begins with the interface token so the remote side can verify the
        // descriptor before reading the typed Bundle.
        Parcel data = obtainAndWriteInterfaceToken();
        ParcelCodec.writeTypedObject(data, bundle);
        Parcel reply = transactAndReadException(data);
        // The reply Bundle is read out before the parcel is recycled, since a recycled parcel
        // cannot be read.
        Bundle bundle2 = (Bundle) ParcelCodec.createTypedObject(reply, Bundle.CREATOR);
        reply.recycle();
        return bundle2;
      }
    }
  }

  Bundle getInstallReferrer(Bundle bundle) throws RemoteException;
}
