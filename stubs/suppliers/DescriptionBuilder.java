package suppliers;

import com.google.common.base.MoreObjects;

/** Stand-in: Guava's MoreObjects.toStringHelper under the name the code uses. */
public final class DescriptionBuilder {
    private DescriptionBuilder() {
    }

    public static MoreObjects.ToStringHelper create(String className) {
        return MoreObjects.toStringHelper(className);
    }
}
