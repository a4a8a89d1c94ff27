// Stand-in for the PDF SDK's search highlighter (no registry serves the SDK): draws a translucent box over each search match on its page.
package com.pspdfkit.ui.search;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.RectF;

import com.pspdfkit.document.PdfDocument;
import com.pspdfkit.document.search.SearchResult;
import com.pspdfkit.ui.drawable.PdfDrawable;
import com.pspdfkit.ui.drawable.PdfDrawableProvider;

import java.util.ArrayList;
import java.util.List;

/**
 * Keeps every added match until cleared, telling observers after each change, and for a page
 * returns one fixed-colour box per text rectangle of its matches; the Context is ignored, where
 * the SDK takes its highlight colours from the theme.
 */
public class SearchResultHighlighter extends PdfDrawableProvider {

    private final List<SearchResult> results = new ArrayList<>();

    public SearchResultHighlighter(Context context) {
    }

    public void addSearchResults(List<SearchResult> newResults) {
        results.addAll(newResults);
        notifyDrawablesChanged();
    }

    public void clearSearchResults() {
        results.clear();
        notifyDrawablesChanged();
    }

    @Override
    public List<? extends PdfDrawable> getDrawablesForPage(Context context, PdfDocument document, int pageIndex) {
        List<MatchDrawable> drawables = new ArrayList<>();
        for (SearchResult result : results) {
            if (result.pageIndex == pageIndex) {
                for (RectF rect : result.textBlock.pageRects) {
                    drawables.add(new MatchDrawable(rect));
                }
            }
        }
        return drawables;
    }

    private static class MatchDrawable extends PdfDrawable {
        private final RectF pdfRect;
        private final RectF viewRect = new RectF();
        private final Paint paint = new Paint();

        MatchDrawable(RectF pdfRect) {
            this.pdfRect = pdfRect;
            paint.setColor(Color.argb(96, 255, 200, 0));
        }

        @Override
        public void draw(Canvas canvas) {
            getPdfToPageTransformation().mapRect(viewRect, pdfRect);
            canvas.drawRect(viewRect, paint);
        }

        @Override
        public void setAlpha(int alpha) {
            paint.setAlpha(alpha);
        }

        @Override
        public void setColorFilter(ColorFilter colorFilter) {
            paint.setColorFilter(colorFilter);
        }

        @Override
        public int getOpacity() {
            return PixelFormat.TRANSLUCENT;
        }
    }
}
