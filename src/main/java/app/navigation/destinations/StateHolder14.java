/*
 * Serves a fixed, empty navigation graph. Each getter returns a field without computing anything,
 * and since nothing here assigns owner or flags, getOwner yields null and getFlags yields 0.
 */
package app.navigation.destinations;

import java.util.Map;
import java.util.Set;

import app.navigation.core.DestinationHandler;
import app.util2.NavigationGraph;
import kotlin.collections.MapsKt;
import kotlin.collections.SetsKt;

public final class StateHolder14 implements NavigationGraph {
    /**
     * Kotlin's shared read-only empty map, so a caller's put fails with
     * UnsupportedOperationException.
     */
    private final Map attributes = MapsKt.emptyMap();
    private final Set tags = SetsKt.emptySet();
    private final Set listeners = SetsKt.emptySet();
    private int flags;
    private DestinationHandler owner;

    @Override
    public Map getAttributes() {
        return attributes;
    }

    @Override
    public Set getTags() {
        return tags;
    }

    @Override
    public DestinationHandler getOwner() {
        return owner;
    }

    @Override
    public int getFlags() {
        return flags;
    }
}
