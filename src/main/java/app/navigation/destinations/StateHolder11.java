package app.navigation.destinations;

import java.util.Map;
import java.util.Set;

import app.navigation.core.DestinationHandler;
import app.util2.NavigationGraph;
import kotlin.collections.N_2;
import kotlin.collections.Z_2;

/**
 * Getters return the fields themselves, not copies, so every caller shares one attributes map and
 * one tags set.
 */
public final class StateHolder11 implements NavigationGraph {
    private final Map attributes = N_2.j();
    private final Set tags = Z_2.e();
    private final Set listeners = Z_2.e();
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
