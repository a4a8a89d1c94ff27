// Stand-in for the Firebase app (not served) as heartbeats read it: the key its stored data is kept under.
package support;

public interface AccessLevel {
  String getPersistenceKey();
}
