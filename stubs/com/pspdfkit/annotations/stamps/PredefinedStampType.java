// Stand-in for the PDF SDK's predefined stamps (no registry serves the SDK): the stamps the code names, CUSTOM being a stamp with its own text.
package com.pspdfkit.annotations.stamps;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public enum PredefinedStampType {
    ACCEPTED("Accepted"),
    REJECTED("Rejected"),
    INITIAL_HERE("InitialHere"),
    SIGN_HERE("SignHere"),
    WITNESS("Witness"),
    CUSTOM("Custom");

    @NonNull private final StampType stampType;

    PredefinedStampType(@NonNull String name) {
        stampType = StampType.standard(name);
    }

    @NonNull
    public StampType getStampType() {
        return stampType;
    }

    @Nullable
    static PredefinedStampType fromName(@NonNull String name) {
        for (PredefinedStampType type : values()) {
            if (type.stampType.getName().equals(name)) {
                return type;
            }
        }
        return null;
    }

    /** The predefined stamp of the type, null for a custom or missing type. */
    @Nullable
    public static PredefinedStampType fromStampType(@Nullable StampType stampType) {
        return stampType != null && stampType.isStandard() ? fromName(stampType.getName()) : null;
    }
}
