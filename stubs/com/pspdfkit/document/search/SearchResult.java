// Stand-in for the PDF SDK's search match (no registry serves the SDK): its page and the rectangles of the matched text, in PDF points.
package com.pspdfkit.document.search;

import android.graphics.RectF;

import java.util.List;

public class SearchResult {

    public final int pageIndex;
    public final TextBlock textBlock;

    public SearchResult(int pageIndex, TextBlock textBlock) {
        this.pageIndex = pageIndex;
        this.textBlock = textBlock;
    }

    /** The matched text's rectangles on the page. */
    public static class TextBlock {
        public final List<RectF> pageRects;

        public TextBlock(List<RectF> pageRects) {
            this.pageRects = pageRects;
        }
    }
}
