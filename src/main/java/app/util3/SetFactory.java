package app.util3;

import java.util.Collections;
import java.util.IdentityHashMap;
import java.util.Set;
import java.util.WeakHashMap;

/**
 * A class to ensure building sets in the project occurs using appropriate classes.
 */
public abstract class SetFactory {

    /**
     * Membership uses reference identity (==), not equals().
     */
    public static Set newIdentitySet() {
        // We want the set operations to use reference equality.
        return Collections.newSetFromMap(new IdentityHashMap<>());
    }

    /**
     * Elements are held weakly and vanish once collected. The set is not synchronized.
     */
    public static final Set newWeakSet() {
        return Collections.newSetFromMap(new WeakHashMap<>());
    }
}
