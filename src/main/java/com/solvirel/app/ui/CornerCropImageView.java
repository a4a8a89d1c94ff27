/*
 * An ImageView that scales its drawable to fill the padded area and anchors the crop at one
 * corner. The corner comes from a styled attribute, read by ordinal, or from setCropCorner.
 * onSizeChanged turns the corner into focus values of 0 or 1, finds the drawable region that fits
 * the view, and sets a matrix mapping that region onto the view. setImageDrawable reruns this for
 * the current size.
 */
package com.solvirel.app.ui;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Matrix;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatImageView;

import app.resources.StyleableRes;

public class CornerCropImageView extends AppCompatImageView {

    private static final ScaleType SCALE_TYPE = ScaleType.MATRIX;

    public enum CropCorner {
        TOP_LEFT,
        TOP_RIGHT,
        BOTTOM_LEFT,
        BOTTOM_RIGHT
    }

    private CropCorner cropCorner = CropCorner.TOP_LEFT;

    private float horizontalFocus = 0;
    private float verticalFocus = 0;

    public CornerCropImageView(Context context) {
        super(context);
        setScaleType(SCALE_TYPE);
    }

    public CornerCropImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        readAttributes(context, attrs);
    }

    public CornerCropImageView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        readAttributes(context, attrs);
    }

    private void readAttributes(Context context, AttributeSet attrs) {
        setScaleType(SCALE_TYPE);

        TypedArray array = context.getTheme().obtainStyledAttributes(attrs, StyleableRes.CORNER_CROP_IMAGE_VIEW, 0, 0);

        try {
            // The value indexes CropCorner in declaration order (0 top-left, 1 top-right, 2
            // bottom-left, 3 bottom-right), and 0 is used when the attribute is absent.
            int cropCornerOrdinal = array.getInteger(StyleableRes.CROP_CORNER, 0);
            cropCorner = CropCorner.values()[cropCornerOrdinal];
        } finally {
            array.recycle();
        }
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        // A focus of 0 keeps the left or top edge and 1 keeps the right or bottom edge; the
        // overflow is trimmed from the opposite side.
        switch (cropCorner) {
            case TOP_LEFT:
                horizontalFocus = 0;
                verticalFocus = 0;
                break;
            case TOP_RIGHT:
                horizontalFocus = 1;
                verticalFocus = 0;
                break;
            case BOTTOM_LEFT:
                horizontalFocus = 0;
                verticalFocus = 1;
                break;
            case BOTTOM_RIGHT:
                horizontalFocus = 1;
                verticalFocus = 1;
                break;
        }

        Matrix matrix = getImageMatrix();
        int viewX = getWidth() - getPaddingLeft() - getPaddingRight();
        int viewY = getHeight() - getPaddingTop() - getPaddingBottom();
        int dX = 0;
        int dY = 0;

        if (getDrawable() != null) {
            dX = getDrawable().getIntrinsicWidth();
            dY = getDrawable().getIntrinsicHeight();
        }

        float scale;
        // Scales by the side that fills the view, so the other side overflows. For example, a
        // 400x200 drawable in a 100x100 view gives 40000 > 20000, so the scale is 0.5 and the
        // visible source region is 200x200.
        if (dX * viewY > viewX * dY) {
            scale = (float) viewY / (float) dY;
        } else {
            scale = (float) viewX / (float) dX;
        }
        float displayWidth = viewX / scale;
        float displayHeight = viewY / scale;

        // Continuing that example with TOP_RIGHT, srcX = (400 - 200) * 1 = 200, so the right half
        // of the drawable is shown.
        float srcX = (dX - displayWidth) * horizontalFocus;
        float srcY = (dY - displayHeight) * verticalFocus;
        RectF src = new RectF(srcX, srcY, srcX + displayWidth, srcY + displayHeight);
        RectF dst = new RectF(0, 0, viewX, viewY);

        // The source rectangle has the view's aspect ratio, so FILL maps it onto the view without
        // distortion.
        matrix.setRectToRect(src, dst, Matrix.ScaleToFit.FILL);

        setImageMatrix(matrix);

        super.onSizeChanged(w, h, oldw, oldh);
    }

    @Override
    public void setImageDrawable(Drawable drawable) {
        super.setImageDrawable(drawable);
        // The super constructor may set the drawable before the fields exist.
        if (cropCorner != null && getWidth() > 0 && getHeight() > 0) {
            onSizeChanged(getWidth(), getHeight(), getWidth(), getHeight());
        }
    }

    public void setCropCorner(CropCorner cropCorner) {
        this.cropCorner = cropCorner;
        invalidate();
    }
}
