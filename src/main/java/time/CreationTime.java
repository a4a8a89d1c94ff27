/*
 * Media metadata entry holding one creation timestamp as a long. It parcels as a single long,
 * compares and hashes by that value alone, and prints a special marker value as unset.
 */
package time;

import com.google.common.primitives.Longs;

import android.os.Parcel;
import android.os.Parcelable;

import androidx.media3.common.Metadata;

public final class CreationTime implements Metadata.Entry {
  public static final Parcelable.Creator<CreationTime> CREATOR =
      new Parcelable.Creator<CreationTime>() {
        @Override
        public CreationTime createFromParcel(Parcel in) {
          return new CreationTime(in);
        }

        @Override
        public CreationTime[] newArray(int size) {
          return new CreationTime[size];
        }
      };

  public final long timestamp;

  public CreationTime(long timestamp) {
    this.timestamp = timestamp;
  }

  /**
   * Reads the one long that writeToParcel writes, so the two must stay in step.
   */
  private CreationTime(Parcel in) {
    this.timestamp = in.readLong();
  }

  @Override
  public int describeContents() {
    return 0;
  }

  @Override
  public boolean equals(Object obj) {
    // Two entries are equal exactly when their timestamps match, which keeps equals consistent
    // with hashCode.
    if (this == obj) {
      return true;
    }
    if (!(obj instanceof CreationTime)) {
      return false;
    }
    CreationTime other = (CreationTime) obj;
    return timestamp == other.timestamp;
  }

  @Override
  public int hashCode() {
    // Hashes the long the same way Long.hashCode does, folding its high and low halves together.
    return Longs.hashCode(timestamp);
  }

  @Override
  public String toString() {
    // -2082844800000L marks a time that was never set
    return "Creation time: "
        + (timestamp == -2082844800000L ? "unset" : timestamp);
  }

  @Override
  public void writeToParcel(Parcel dest, int flags) {
    dest.writeLong(timestamp);
  }
}
