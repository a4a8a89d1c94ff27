// Stand-in for the PDF SDK's edge insets (no registry serves the SDK), written from its caller: the distances from a rectangle's four edges.
package com.pspdfkit.utils;

public class EdgeInsets {

    public final float top;
    public final float left;
    public final float bottom;
    public final float right;

    public EdgeInsets(float top, float left, float bottom, float right) {
        this.top = top;
        this.left = left;
        this.bottom = bottom;
        this.right = right;
    }
}
