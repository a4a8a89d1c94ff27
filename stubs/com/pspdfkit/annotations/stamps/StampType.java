// Stand-in for the PDF SDK's stamp kind (no registry serves the SDK): a stamp's name, standard (one of the predefined stamps) or custom.
package com.pspdfkit.annotations.stamps;

import androidx.annotation.NonNull;

import java.util.Objects;

public final class StampType {

    @NonNull private final String name;
    private final boolean standard;

    private StampType(@NonNull String name, boolean standard) {
        this.name = name;
        this.standard = standard;
    }

    /** A stamp with its own name. */
    @NonNull
    public static StampType fromName(@NonNull String name) {
        PredefinedStampType predefined = PredefinedStampType.fromName(name);
        return predefined != null ? predefined.getStampType() : new StampType(name, false);
    }

    @NonNull
    static StampType standard(@NonNull String name) {
        return new StampType(name, true);
    }

    @NonNull
    public String getName() {
        return name;
    }

    /** Whether it is one of the predefined stamps. */
    public boolean isStandard() {
        return standard;
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof StampType && ((StampType) o).name.equals(name) && ((StampType) o).standard == standard;
    }

    @Override
    public int hashCode() {
        return Objects.hash(name, standard);
    }
}
