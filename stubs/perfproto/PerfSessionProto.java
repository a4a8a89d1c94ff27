// Stand-in for Firebase Performance's session message (not served; nothing sends it).
package perfproto;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public final class PerfSessionProto {
    private final String sessionId;
    private final List<SessionVerbosity> sessionVerbosity;

    private PerfSessionProto(String sessionId, List<SessionVerbosity> sessionVerbosity) {
        this.sessionId = sessionId;
        this.sessionVerbosity = Collections.unmodifiableList(sessionVerbosity);
    }

    public static Builder newBuilder() {
        return new Builder();
    }

    public static final class Builder {
        private String sessionId;
        private final List<SessionVerbosity> sessionVerbosity = new ArrayList<>();

        private Builder() {
        }

        /**
         * Accepts null here, unlike a generated protobuf-lite builder, whose string setter throws
         * NullPointerException on null.
         */
        public Builder setSessionId(String sessionId) {
            this.sessionId = sessionId;
            return this;
        }

        public Builder addSessionVerbosity(SessionVerbosity verbosity) {
            sessionVerbosity.add(verbosity);
            return this;
        }

        public PerfSessionProto build() {
            return new PerfSessionProto(sessionId, new ArrayList<>(sessionVerbosity));
        }
    }
}
