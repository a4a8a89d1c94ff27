package db;

import android.os.Parcel;

/**
 * Writes a Boolean that may be null as one byte: -1 null, 0 false, 1 true.
 */
public final class ParcelHelper {
    private ParcelHelper() {
    }

    public static void writeNullableBoolean(Parcel dest, Boolean value) {
        dest.writeByte((byte) (value == null ? -1 : (value ? 1 : 0)));
    }

    public static Boolean readNullableBoolean(Parcel source) {
        byte value = source.readByte();
        return value == -1 ? null : value == 1;
    }
}
