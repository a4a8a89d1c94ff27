// Stand-in for the Play services AIDL proxy base (not served): writes the remote's interface token, makes the call and reads its exception.
package binder;

import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

public class BaseProxy implements IInterface {
  private final IBinder remote;

  protected BaseProxy(IBinder remote) {
    this.remote = remote;
  }

  @Override
  public IBinder asBinder() {
    return remote;
  }

  protected Parcel obtainAndWriteInterfaceToken() throws RemoteException {
    Parcel data = Parcel.obtain();
    data.writeInterfaceToken(remote.getInterfaceDescriptor());
    return data;
  }

  /** Sends the interface's one call; the caller reads and recycles the reply. */
  protected Parcel transactAndReadException(Parcel data) throws RemoteException {
    Parcel reply = Parcel.obtain();
    try {
      remote.transact(IBinder.FIRST_CALL_TRANSACTION, data, reply, 0);
      reply.readException();
    } catch (RuntimeException e) {
      reply.recycle();
      throw e;
    } finally {
      data.recycle();
    }
    return reply;
  }
}
