// Stand-in for the Play services AIDL stub base (not served): a local binder that is its own interface.
package binder;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;

public abstract class BaseStub extends Binder implements IInterface {
  @Override
  public IBinder asBinder() {
    return this;
  }
}
