/*
 * Wraps a PdfDrawable so it is drawn at a fixed scale inside this drawable's bounds. Each bounds
 * change rebuilds a matrix that scales by the factor, flips the y axis and moves the origin to the
 * bottom-left corner, then hands that matrix to the wrapped drawable. Drawing, alpha, opacity and
 * color filters are forwarded unchanged.
 */
package com.pspdfkit.internal.views.drawables;

import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Matrix;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;

import androidx.annotation.NonNull;

import com.fullstory.instrumentation.FSDraw;
import com.pspdfkit.ui.drawable.PdfDrawable;

/**
 * A wrapper that allows to display a PdfDrawable at a certain scale.
 */
public class ScaledPdfDrawable extends Drawable implements FSDraw {

    @NonNull
    private final PdfDrawable pdfDrawable;

    @NonNull
    private final Matrix matrix = new Matrix();

    private final float scale;

    public ScaledPdfDrawable(@NonNull PdfDrawable drawable, float scale) {
        this.pdfDrawable = drawable;
        this.scale = scale;
    }

    @Override
    public void draw(@NonNull Canvas canvas) {
        pdfDrawable.draw(canvas);
    }

    @Override
    public int getOpacity() {
        return pdfDrawable.getOpacity();
    }

    @Override
    public void setAlpha(int alpha) {
        pdfDrawable.setAlpha(alpha);
    }

    @Override
    public void setBounds(int left, int top, int right, int bottom) {
        super.setBounds(left, top, right, bottom);

        matrix.reset();
        // The negative y factor flips the axis, so larger y values move up from the bottom edge on
        // screen.
        matrix.setScale(scale, -scale);
        // With left 5, top 10, bottom 110 this translates by (5, 110); a point (x, y) maps to (5 +
        // scale·x, 110 − scale·y).
        matrix.postTranslate(left, bottom);

        pdfDrawable.updatePdfToViewTransformation(matrix);
    }

    @Override
    public void setColorFilter(ColorFilter colorFilter) {
        pdfDrawable.setColorFilter(colorFilter);
    }

    @Override
    public void setBounds(@NonNull Rect bounds) {
        // Routing through the int overload keeps the matrix in step whichever setBounds variant is
        // called.
        setBounds(bounds.left, bounds.top, bounds.right, bounds.bottom);
    }
}
