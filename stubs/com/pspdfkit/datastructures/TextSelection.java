// Stand-in for the PDF SDK's text selection (no registry serves the SDK): the selected text, its range and its rectangles on one page, in PDF points.
package com.pspdfkit.datastructures;

import android.graphics.RectF;

import java.util.List;

public class TextSelection {

    public final int pageIndex;
    public final Range textRange;
    public final String text;
    public final List<RectF> textBlocks;

    public TextSelection(int pageIndex, Range textRange, String text, List<RectF> textBlocks) {
        this.pageIndex = pageIndex;
        this.textRange = textRange;
        this.text = text;
        this.textBlocks = textBlocks;
    }
}
