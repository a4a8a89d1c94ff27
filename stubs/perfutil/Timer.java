// Stand-in for Firebase Performance's timer (not served): a start instant on the device's monotonic clock.
package perfutil;

import android.os.Parcel;
import android.os.Parcelable;
import android.os.SystemClock;

import java.util.concurrent.TimeUnit;

public class Timer implements Parcelable {
    /**
     * Only the monotonic start is kept, unlike Firebase's Timer, which also records a wall-clock
     * start and parcels both.
     */
    private final long elapsedRealtimeMicros;

    public Timer() {
        this(TimeUnit.NANOSECONDS.toMicros(SystemClock.elapsedRealtimeNanos()));
    }

    private Timer(long elapsedRealtimeMicros) {
        this.elapsedRealtimeMicros = elapsedRealtimeMicros;
    }

    /** Microseconds since this timer started. */
    public long getDurationMicros() {
        return TimeUnit.NANOSECONDS.toMicros(SystemClock.elapsedRealtimeNanos()) - elapsedRealtimeMicros;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeLong(elapsedRealtimeMicros);
    }

    public static final Parcelable.Creator<Timer> CREATOR = new Parcelable.Creator<Timer>() {
        public Timer createFromParcel(Parcel in) {
            return new Timer(in.readLong());
        }

        public Timer[] newArray(int size) {
            return new Timer[size];
        }
    };
}
