// Stand-in for Firebase Performance's session verbosity (not served).
package perfproto;

public enum SessionVerbosity {
    GAUGES_AND_SYSTEM_EVENTS
}
