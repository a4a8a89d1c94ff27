/*
 * An ImageView with a MATRIX scale type that, on layout passes that change its bounds, scales the
 * drawable to fill the padded area while keeping its aspect ratio. The image is centered
 * horizontally and anchored at the top, so extra height is cut off at the bottom.
 */
package com.solvirel.app.ui;

import android.content.Context;
import android.graphics.Matrix;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatImageView;

public class BottomCropImageView extends AppCompatImageView {

    public BottomCropImageView(Context context) {
        super(context);
        configureScale();
    }

    public BottomCropImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        configureScale();
    }

    public BottomCropImageView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        configureScale();
    }

    private void configureScale() {
        setScaleType(ScaleType.MATRIX);
    }

    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);

        Drawable d = getDrawable();
        // The matrix is recomputed only when there is a drawable and the bounds actually changed.
        if (d != null && changed) {
            int dWidth = d.getIntrinsicWidth();
            int dHeight = d.getIntrinsicHeight();
            int bWidth = getWidth() - getPaddingRight() - getPaddingLeft();
            int bHeight = getHeight() - getPaddingTop() - getPaddingBottom();
            float scale;
            float dx;

            Matrix matrix = getImageMatrix();
            // Aspect ratios are compared by cross-multiplying: a 200x100 drawable in a 100x100
            // area gives 20000 > 10000, so it scales by height (1.0) and shifts by (100 - 200) / 2
            // = -50 to center it.
            if (dWidth * bHeight > bWidth * dHeight) {
                scale = (float) bHeight / (float) dHeight;
                dx = (bWidth - dWidth * scale) * 0.5f;
            } else {
                // A proportionally taller drawable is scaled to the width, and with no translation
                // its top edge stays aligned.
                scale = (float) bWidth / (float) dWidth;
                dx = 0;
            }

            matrix.setScale(scale, scale);

            int tx = Math.round(dx);
            int ty = Math.round(0);

            matrix.postTranslate(tx, ty);
            setImageMatrix(matrix);
        }
    }
}
