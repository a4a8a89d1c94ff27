// Stand-in for the PDF SDK's page overlay drawable (no registry serves the SDK): keeps the PDF-to-view matrix the viewer hands it.
package com.pspdfkit.ui.drawable;

import android.graphics.Matrix;
import android.graphics.drawable.Drawable;

public abstract class PdfDrawable extends Drawable {

    private final Matrix pdfToPageTransformation = new Matrix();

    /** Maps PDF page coordinates to the coordinates this drawable draws in. */
    public Matrix getPdfToPageTransformation() {
        return pdfToPageTransformation;
    }

    /** Called by the viewer when the page moves or zooms; subclasses recompute their bounds. */
    public void updatePdfToViewTransformation(Matrix pdfToViewTransformation) {
        pdfToPageTransformation.set(pdfToViewTransformation);
        invalidateSelf();
    }
}
