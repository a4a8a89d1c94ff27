// Stand-in for the PDF SDK's page size value (no registry serves the SDK): a width and a height in PDF points.
package com.pspdfkit.utils;

import java.util.Objects;

public final class Size {

    public final float width;
    public final float height;

    public Size(float width, float height) {
        this.width = width;
        this.height = height;
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof Size && ((Size) o).width == width && ((Size) o).height == height;
    }

    @Override
    public int hashCode() {
        return Objects.hash(width, height);
    }

    @Override
    public String toString() {
        return "Size(" + width + ", " + height + ")";
    }
}
