// Stand-in for the PDF SDK's native measurement scale (no registry serves the SDK): valueFrom of a page unit stands for valueTo of a real-world unit.
package com.pspdfkit.internal.jni;

import androidx.annotation.NonNull;

import com.pspdfkit.annotations.measurements.Scale;

public final class NativeMeasurementScale {

    @NonNull final Scale.UnitFrom unitFrom;
    final double valueFrom;
    @NonNull final Scale.UnitTo unitTo;
    final double valueTo;

    public NativeMeasurementScale(@NonNull Scale.UnitFrom unitFrom, double valueFrom, @NonNull Scale.UnitTo unitTo, double valueTo) {
        this.unitFrom = unitFrom;
        this.valueFrom = valueFrom;
        this.unitTo = unitTo;
        this.valueTo = valueTo;
    }
}
