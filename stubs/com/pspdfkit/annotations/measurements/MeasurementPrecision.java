// Stand-in for the PDF SDK's measurement precision (no registry serves the SDK): decimal places, or a fraction of an inch.
package com.pspdfkit.annotations.measurements;

public enum MeasurementPrecision {
    WHOLE,
    ONE_DP,
    TWO_DP,
    THREE_DP,
    FOUR_DP,
    WHOLE_INCH,
    HALVES_INCH,
    QUARTERS_INCH,
    EIGHTHS_INCH,
    SIXTEENTHS_INCH
}
