// Stand-in for the Firebase platform info's global library-version registrar (not served): the versions registered process-wide.
package components;

import java.util.Collections;
import java.util.HashSet;
import java.util.Set;

public final class GlobalStatusBarDataSource {
  private static final GlobalStatusBarDataSource INSTANCE = new GlobalStatusBarDataSource();

  private final Set<LibraryVersion> libraryVersions = new HashSet<>();

  private GlobalStatusBarDataSource() {
  }

  public static GlobalStatusBarDataSource getInstance() {
    return INSTANCE;
  }

  /** A copy of the versions registered so far. */
  public Set<LibraryVersion> getLibraryVersions() {
    synchronized (libraryVersions) {
      return Collections.unmodifiableSet(new HashSet<>(libraryVersions));
    }
  }
}
