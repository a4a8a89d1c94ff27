// Stand-in for the PDF SDK's shape path helpers (no registry serves the SDK): cloud arcs on a border are twice the stroke width high.
package com.pspdfkit.internal.annotations.shapes;

public final class ShapePathUtils {

    private ShapePathUtils() {
    }

    /** How far the arcs of a cloudy border of that stroke width stand out from its line. */
    public static float cloudyOffset(float strokeWidth) {
        return 2 * strokeWidth;
    }
}
