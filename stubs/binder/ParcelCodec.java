// Stand-in for the Play services AIDL parcel codec (not served): a typed object behind a present/absent flag.
package binder;

import android.os.Parcel;
import android.os.Parcelable;

public final class ParcelCodec {
  private ParcelCodec() {}

  public static void writeTypedObject(Parcel parcel, Parcelable value) {
    if (value == null) {
      parcel.writeInt(0);
    } else {
      parcel.writeInt(1);
      value.writeToParcel(parcel, 0);
    }
  }

  public static <T extends Parcelable> T createTypedObject(Parcel parcel, Parcelable.Creator<T> creator) {
    return parcel.readInt() == 0 ? null : creator.createFromParcel(parcel);
  }
}
