/*
 * Singleton holding three ValueSpec values created once in the static initializer; only
 * defaultValue has a getter.
 */
package app.util;

import app.values.ValueSpec;

public final class Defaults {
    public static final Defaults INSTANCE;
    private static final ValueSpec.Value defaultValue;

    private static final ValueSpec.Value derivedValue;
    private static final ValueSpec.Value baseValue;

    private Defaults() {
    }

    public final ValueSpec.Value getDefaultValue() {
        return defaultValue;
    }

    static {
        Defaults instance = new Defaults();
        INSTANCE = instance;
        defaultValue = ValueSpec.Factory.create();
        baseValue = ValueSpec.Factory.create();
        // baseValue is assigned on the line above, so derive receives the initialized value rather
        // than null.
        derivedValue = ValueSpec.Factory.derive(baseValue);
    }
}
