// Stand-in for the PhotoView library's PhotoViewAttacher (not served here): pinch zoom, pan and taps on an ImageView.
package uk.co.senab.photoview;

import android.graphics.Matrix;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.view.View;
import android.widget.ImageView;

/**
 * Makes an ImageView zoomable. The image is fitted and centred in the view; pinching scales it
 * between MIN_SCALE and MAX_SCALE about the fingers, dragging pans it, a double tap toggles between
 * fitted and twice the size. Every change of the image matrix reports the displayed rect.
 */
public class PhotoViewAttacher implements View.OnTouchListener, View.OnLayoutChangeListener {

    /** Tap on the image: x and y are 0..1 fractions of the displayed image. */
    public interface e_2 {
        void a(View view, float x, float y);
    }

    /** Tap on the view outside the image, in view pixels. */
    public interface f_2 {
        void a(View view, float x, float y);
    }

    /** The displayed image rect after each matrix change. */
    public interface d_2 {
        void a(RectF rect);
    }

    private static final float MIN_SCALE = 0.5f;
    private static final float MAX_SCALE = 3f;

    private ImageView imageView;
    private final Matrix baseMatrix = new Matrix();
    private final Matrix suppMatrix = new Matrix();
    private final Matrix drawMatrix = new Matrix();
    private final ScaleGestureDetector scaleDetector;
    private final GestureDetector gestureDetector;
    private e_2 photoTapListener;
    private f_2 viewTapListener;
    private d_2 matrixChangeListener;

    public PhotoViewAttacher(ImageView imageView) {
        this.imageView = imageView;
        imageView.setScaleType(ImageView.ScaleType.MATRIX);
        imageView.setOnTouchListener(this);
        imageView.addOnLayoutChangeListener(this);
        scaleDetector = new ScaleGestureDetector(imageView.getContext(), new ScaleGestureDetector.SimpleOnScaleGestureListener() {
            @Override
            public boolean onScale(ScaleGestureDetector detector) {
                float scale = getScale();
                float factor = detector.getScaleFactor();
                if ((scale < MAX_SCALE || factor < 1f) && (scale > MIN_SCALE || factor > 1f)) {
                    float target = Math.max(MIN_SCALE, Math.min(MAX_SCALE, scale * factor));
                    suppMatrix.postScale(target / scale, target / scale, detector.getFocusX(), detector.getFocusY());
                    applyMatrix();
                }
                return true;
            }
        });
        gestureDetector = new GestureDetector(imageView.getContext(), new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onScroll(MotionEvent e1, MotionEvent e2, float dx, float dy) {
                suppMatrix.postTranslate(-dx, -dy);
                applyMatrix();
                return true;
            }

            @Override
            public boolean onDoubleTap(MotionEvent e) {
                float target = getScale() < 1.5f ? 2f : 1f;
                float scale = getScale();
                suppMatrix.postScale(target / scale, target / scale, e.getX(), e.getY());
                applyMatrix();
                return true;
            }

            @Override
            public boolean onSingleTapConfirmed(MotionEvent e) {
                RectF rect = getDisplayRect();
                if (rect != null && rect.contains(e.getX(), e.getY())) {
                    if (photoTapListener != null) {
                        photoTapListener.a(PhotoViewAttacher.this.imageView,
                                (e.getX() - rect.left) / rect.width(), (e.getY() - rect.top) / rect.height());
                    }
                } else if (viewTapListener != null) {
                    viewTapListener.a(PhotoViewAttacher.this.imageView, e.getX(), e.getY());
                }
                return true;
            }
        });
        updateBaseMatrix();
    }

    public void M(e_2 listener) {
        photoTapListener = listener;
    }

    public void N(f_2 listener) {
        viewTapListener = listener;
    }

    public void L(d_2 listener) {
        matrixChangeListener = listener;
    }

    /** Detaches from the ImageView; the attacher does nothing afterwards. */
    public void o() {
        if (imageView != null) {
            imageView.setOnTouchListener(null);
            imageView.removeOnLayoutChangeListener(this);
        }
        imageView = null;
        photoTapListener = null;
        viewTapListener = null;
        matrixChangeListener = null;
    }

    /** The zoom relative to the fitted image (1 = fitted). */
    public float getScale() {
        float[] values = new float[9];
        suppMatrix.getValues(values);
        return values[Matrix.MSCALE_X];
    }

    /** The image's bounds as shown in the view, or null without an image. */
    public RectF getDisplayRect() {
        Drawable drawable = imageView == null ? null : imageView.getDrawable();
        if (drawable == null) {
            return null;
        }
        RectF rect = new RectF(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
        drawMatrix.set(baseMatrix);
        drawMatrix.postConcat(suppMatrix);
        drawMatrix.mapRect(rect);
        return rect;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        if (imageView == null || imageView.getDrawable() == null) {
            return false;
        }
        scaleDetector.onTouchEvent(event);
        gestureDetector.onTouchEvent(event);
        return true;
    }

    @Override
    public void onLayoutChange(View v, int left, int top, int right, int bottom,
                               int oldLeft, int oldTop, int oldRight, int oldBottom) {
        if (right - left != oldRight - oldLeft || bottom - top != oldBottom - oldTop) {
            updateBaseMatrix();
        }
    }

    private void updateBaseMatrix() {
        Drawable drawable = imageView.getDrawable();
        int width = imageView.getWidth() - imageView.getPaddingLeft() - imageView.getPaddingRight();
        int height = imageView.getHeight() - imageView.getPaddingTop() - imageView.getPaddingBottom();
        baseMatrix.reset();
        if (drawable != null && width > 0 && height > 0) {
            RectF source = new RectF(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
            RectF target = new RectF(0, 0, width, height);
            baseMatrix.setRectToRect(source, target, Matrix.ScaleToFit.CENTER);
        }
        suppMatrix.reset();
        applyMatrix();
    }

    private void applyMatrix() {
        if (imageView == null) {
            return;
        }
        drawMatrix.set(baseMatrix);
        drawMatrix.postConcat(suppMatrix);
        imageView.setImageMatrix(drawMatrix);
        RectF rect = getDisplayRect();
        if (matrixChangeListener != null && rect != null) {
            matrixChangeListener.a(rect);
        }
    }
}
