/*
 * Serves a fixed, empty navigation graph. Each getter returns a field without computing anything,
 * so attributes and tags stay empty, getOwner yields null because nothing here assigns owner, and
 * getFlags returns a ResourceIds constant.
 */
package app.navigation.destinations;

import java.util.Map;
import java.util.Set;

import app.navigation.core.DestinationHandler;
import app.resources.ResourceIds;
import app.util2.NavigationGraph;
import kotlin.collections.MapsKt;
import kotlin.collections.SetsKt;

public final class StateHolder24 implements NavigationGraph {
    /**
     * Fixed per instance from the same shared ResourceIds constant that several sibling holders
     * use, so changing that constant changes all of them together.
     */
    private final int flags = ResourceIds.SHARED_HOLDER_FLAGS;
    private final Map attributes = MapsKt.emptyMap();
    private final Set tags = SetsKt.emptySet();
    private final Set listeners = SetsKt.emptySet();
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
