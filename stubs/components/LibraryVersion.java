// Stand-in for the Firebase platform info's library version (not served): one library's name and version, a set member.
package components;

import java.util.Objects;

/**
 * Null name or version is accepted in this stub, unlike Firebase, whose create throws
 * NullPointerException.
 */
public final class LibraryVersion {
  private final String libraryName;
  private final String version;

  private LibraryVersion(String libraryName, String version) {
    this.libraryName = libraryName;
    this.version = version;
  }

  public static LibraryVersion create(String libraryName, String version) {
    return new LibraryVersion(libraryName, version);
  }

  public String getLibraryName() {
    return libraryName;
  }

  public String getVersion() {
    return version;
  }

  @Override
  public boolean equals(Object o) {
    if (!(o instanceof LibraryVersion)) {
      return false;
    }
    LibraryVersion other = (LibraryVersion) o;
    return Objects.equals(libraryName, other.libraryName) && Objects.equals(version, other.version);
  }

  @Override
  public int hashCode() {
    return Objects.hash(libraryName, version);
  }
}
