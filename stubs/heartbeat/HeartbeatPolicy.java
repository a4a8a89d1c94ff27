// Stand-in for Firebase's heartbeat policy (not served): whether a heartbeat is due for a user agent.
package heartbeat;

public interface HeartbeatPolicy {
  enum Scope {
    NONE,
    GLOBAL
  }

  Scope checkHeartbeat(String userAgent);
}
