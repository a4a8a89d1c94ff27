// Stand-in for the PDF SDK's measurement settings (no registry serves the SDK): a scale and the precision values are shown in.
package com.pspdfkit.annotations.measurements;

public abstract class ScaleAndPrecision {

    public abstract Scale getScale();

    public abstract MeasurementPrecision getPrecision();
}
