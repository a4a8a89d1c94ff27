/*
 * Builds discovery Components that each add one LibraryVersion to a set. create fixes name and
 * version up front, while fromContext declares a required Context and computes the version at
 * resolution time by passing that Context to a ValueExtractor.
 */
package components;

import android.content.Context;

import app.discovery.events.Component;
import app.discovery.events.ComponentContainer;
import app.discovery.events.Dependency;

public abstract class LibraryComponents {
    public static Component create(String name, String version) {
        return Component.intoSet(LibraryVersion.create(name, version), LibraryVersion.class);
    }

    public static Component fromContext(String name, ValueExtractor extractor) {
        return Component.intoSetBuilder(LibraryVersion.class).add(Dependency.required(Context.class)).factory((container) -> {
            return extractVersion(name, extractor, container);
        }).build();
    }

    private static LibraryVersion extractVersion(String name, ValueExtractor extractor, ComponentContainer container) {
        // Reads the Context from the container, matching the required dependency declared in
        // fromContext.
        return LibraryVersion.create(name, extractor.extract((Context) container.get(Context.class)));
    }

    public interface ValueExtractor {
        String extract(Object source);
    }
}
