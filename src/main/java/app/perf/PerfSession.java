/*
 * Models one performance session: an ID with dashes removed, a flag for whether gauges are
 * collected, and a Timer started when the session is made. create draws the gauge flag from config
 * and random sampling. toProto and toProtoArray turn sessions into protos, and the array puts a
 * gauge-collecting session first. The Parcelable members write and read the three fields in the
 * same order, so a session can cross process or component boundaries.
 */
package app.perf;

import perfutil.Clock;
import perfutil.Timer;

import perfproto.PerfSessionProto;
import perfproto.SessionVerbosity;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;
import java.util.concurrent.TimeUnit;

public class PerfSession implements Parcelable {
    private final String sessionId;

    private boolean gaugesEnabled = false;

    private final Timer metrics;

    public PerfSession(String sessionId, Clock sessionData) {
        this.sessionId = sessionId;
        this.metrics = sessionData.getTime();
    }

    public PerfSessionProto toProto() {

        // The proto carries only the session ID, plus a gauges-and-system-events verbosity entry
        // when gauges are on; the timer is not included.
        PerfSessionProto.Builder builder = PerfSessionProto.newBuilder().setSessionId(sessionId);

        if (gaugesEnabled) {
            builder.addSessionVerbosity(SessionVerbosity.GAUGES_AND_SYSTEM_EVENTS);
        }

        return (PerfSessionProto) builder.build();
    }

    public Timer getMetrics() {
        return metrics;
    }

    public static PerfSessionProto[] toProtoArray(List<PerfSession> perfSessions) {
        if (perfSessions.isEmpty()) {
            // An empty list gives null rather than an empty array, so callers must handle null.
            return null;
        }

        // Move the first session that collects gauges to the front of the array
        PerfSessionProto[] protos = new PerfSessionProto[perfSessions.size()];

        PerfSessionProto firstProto = perfSessions.get(0).toProto();
        boolean moved = false;

        // The loop starts at index 1 and fills index 0 only by swapping. For example, with
        // sessions [A no gauges, B gauges, C gauges] the loop sets protos[0]=B and protos[1]=A,
        // then protos[2]=C, giving [B, A, C]. If no later session has gauges, index 0 is filled
        // with the first session after the loop.
        for (int i = 1; i < perfSessions.size(); i++) {
            PerfSessionProto proto = perfSessions.get(i).toProto();
            if (!moved && perfSessions.get(i).hasGauges()) {
                protos[0] = proto;
                protos[i] = firstProto;
                moved = true;

            } else {
                protos[i] = proto;
            }
        }

        if (!moved) {
            protos[0] = firstProto;
        }

        return protos;
    }

    /**
     * Reads the string, the byte and the parcelable in the same order that writeToParcel writes
     * them; changing either order breaks unparceling.
     */
    private PerfSession(Parcel in) {
        sessionId = in.readString();
        gaugesEnabled = in.readByte() != 0;
        metrics = in.readParcelable(Timer.class.getClassLoader());
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(sessionId);
        dest.writeByte((byte) (gaugesEnabled ? 1 : 0));
        dest.writeParcelable(metrics, 0);
    }

    public static final Parcelable.Creator<PerfSession> CREATOR =
            new Parcelable.Creator<PerfSession>() {
                public PerfSession createFromParcel(Parcel in) {
                    return new PerfSession(in);
                }

                public PerfSession[] newArray(int size) {
                    return new PerfSession[size];
                }
            };

    /**
     * Create a performance session with the given id, stripped of dashes, and decide whether it collects gauges.
     */
    public static PerfSession create(String sessionId) {
        // Removing dashes turns an ID such as "ab-cd-ef" into "abcdef" before it is stored.
        sessionId = sessionId.replace("-", "");
        PerfSession perfSession = new PerfSession(sessionId, new Clock());
        perfSession.setGaugesEnabled(shouldCollectGauges());
        return perfSession;
    }

    /**
     * Whether gauges should be collected for this session. This decision is based
     * on config and random session sampling.
     */
    public static boolean shouldCollectGauges() {
        com.google.firebase.perf.config.ConfigResolver config = com.google.firebase.perf.config.ConfigResolver.getInstance();
        // Math.random returns a value in [0, 1), so a sampling rate of 0.25 selects about a
        // quarter of sessions and a rate of 0 selects none. Sampling happens only when monitoring
        // is enabled.
        return config.isPerformanceMonitoringEnabled() && Math.random() < config.getSessionsSamplingRate();
    }

    public boolean isGaugeEnabled() {
        return this.gaugesEnabled;
    }

    /**
     * Whether the session has run longer than its configured max duration
     */
    public boolean isOverMaxDuration() {
        // toMinutes truncates, so 299,000,000 µs counts as 4 minutes. With a maximum of 4 the
        // session is over only once it reaches 5 whole minutes.
        return TimeUnit.MICROSECONDS.toMinutes(metrics.getDurationMicros()) > com.google.firebase.perf.config.ConfigResolver.getInstance().getSessionsMaxDurationMinutes();
    }

    public boolean hasGauges() {
        return gaugesEnabled;
    }

    public String getSessionId() {
        return sessionId;
    }

    public void setGaugesEnabled(boolean gaugesEnabled) {
        this.gaugesEnabled = gaugesEnabled;
    }
}
