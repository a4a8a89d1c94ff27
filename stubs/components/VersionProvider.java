// Stand-in for the Firebase platform info's user-agent publisher (not served): the libraries' "name/version" string.
package components;

public interface VersionProvider {
  String getUserAgent();
}
