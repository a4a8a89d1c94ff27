// Stand-in for the PDF SDK's page overlay layout params (no registry serves the SDK): the rectangle in PDF points that a view laid over a page covers.
package com.pspdfkit.ui.overlay;

import android.graphics.RectF;
import android.view.ViewGroup;

public class OverlayLayoutParams extends ViewGroup.LayoutParams {

    /** How the view follows the page's zoom: LAYOUT lays it out again at the page rectangle's view size. */
    public enum SizingMode { LAYOUT }

    public final RectF pageRect;
    public final SizingMode sizingMode;

    public OverlayLayoutParams(RectF pageRect, SizingMode sizingMode) {
        super(WRAP_CONTENT, WRAP_CONTENT);
        this.pageRect = pageRect;
        this.sizingMode = sizingMode;
    }
}
