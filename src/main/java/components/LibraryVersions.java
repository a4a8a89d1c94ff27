/*
 * Provides a user-agent style version string. component() registers a VersionProvider that depends
 * on the set of all LibraryVersion entries, and create builds it from that set plus the
 * GlobalStatusBarDataSource singleton. The set is formatted once at construction; the singleton's
 * versions are read again on every getUserAgent call.
 */
package components;

import app.discovery.events.Component;
import app.discovery.events.ComponentContainer;
import app.discovery.events.Dependency;

import java.util.Iterator;
import java.util.Set;

public class LibraryVersions implements VersionProvider {
    private final String versionString;
    private final GlobalStatusBarDataSource libraries;

    LibraryVersions(Set<LibraryVersion> libraryVersions, GlobalStatusBarDataSource libraries) {
        this.versionString = formatLibraries(libraryVersions);
        this.libraries = libraries;
    }

    public static Component component() {
        return Component.builder(VersionProvider.class).add(Dependency.setOf(LibraryVersion.class)).factory(LibraryVersions::create).build();
    }

    private static VersionProvider create(ComponentContainer container) {
        return new LibraryVersions(container.setOf(LibraryVersion.class), GlobalStatusBarDataSource.getInstance());
    }

    // Joins entries as "name/version", separated by spaces
    private static String formatLibraries(Set<LibraryVersion> libraryVersions) {
        StringBuilder builder = new StringBuilder();
        // A space goes only before a following entry, so {a/1, b/2} gives "a/1 b/2" and an empty
        // set gives ""; order follows the set's iteration.
        Iterator iterator = libraryVersions.iterator();

        while(iterator.hasNext()) {
            LibraryVersion version = (LibraryVersion)iterator.next();
            builder.append(version.getLibraryName());
            builder.append('/');
            builder.append(version.getVersion());
            if (iterator.hasNext()) {
                builder.append(' ');
            }
        }

        return builder.toString();
    }

    @Override
    public String getUserAgent() {
        // An empty extra set returns the cached string unchanged; otherwise cached "a/1" with
        // extras {c/3} gives "a/1 c/3".
        if (this.libraries.getLibraryVersions().isEmpty()) {
            return this.versionString;
        } else {
            StringBuilder builder = new StringBuilder();
            builder.append(this.versionString);
            builder.append(" ");
            builder.append(formatLibraries(this.libraries.getLibraryVersions()));
            return builder.toString();
        }
    }
}
