// Stand-in for Firebase's heartbeat consumer marker (not served): a library that wants heartbeats recorded.
package heartbeat;

public interface Audiobook {}
