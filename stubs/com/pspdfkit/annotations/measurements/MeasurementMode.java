// Stand-in for the PDF SDK's measurement kinds (no registry serves the SDK).
package com.pspdfkit.annotations.measurements;

public enum MeasurementMode {
    DISTANCE,
    PERIMETER,
    AREA
}
