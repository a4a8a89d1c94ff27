package com.pspdfkit.internal.annotations.drawing;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;

import androidx.annotation.ColorInt;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.fullstory.instrumentation.FSDraw;
import com.pspdfkit.annotations.BorderEffect;
import com.pspdfkit.annotations.BorderStyle;
import com.pspdfkit.annotations.LineEndType;
import com.pspdfkit.internal.annotations.shapes.ShapePaintFactory;
import com.pspdfkit.internal.annotations.shapes.ShapePathUtils;
import com.pspdfkit.internal.annotations.shapes.ShapeRenderer;
import com.pspdfkit.internal.utilities.ColorUtils;
import com.pspdfkit.internal.utilities.ViewUtils;
import com.pspdfkit.ui.inspector.views.BorderStylePreset;

import androidx.core.util.Pair;

/**
 * Simple drawable implementation that can draw a solid color line with optional line ends.
 */
public class BorderDrawable extends Drawable implements FSDraw {


    /**
     * Renderer instance used to draw the border line and its line ends.
     */
    @NonNull
    private final ShapeRenderer renderer;

    /**
     * Paint to use when drawing the border.
     */
    @NonNull
    private final Paint strokePaint;

    /**
     * Background path drawn while the drawable is selected.
     */
    @NonNull
    private final Path path;

    /**
     * Border color of the line.
     */
    private final int color;

    /**
     * Line ends to use.
     */
    @NonNull private final LineEndType startLineEnd;
    @NonNull private final LineEndType endLineEnd;

    /**
     * Border width of the line.
     */
    private final float borderWidth;

    /**
     * Current border preset used for this drawable.
     */
    @NonNull private final BorderStylePreset preset;

    @NonNull private final Context context;

    private final int inset;

    private final int padding;

    private static final Matrix SCRATCH_MATRIX = new Matrix();

    @NonNull private final Paint fillPaint;

    private boolean selected;


    /**
     * Creates a new instance of this drawable using the specified data.
     *
     * @param context A context to use.
     * @param color border color to use.
     * @param borderWidth border width to use.
     */
    public BorderDrawable(@NonNull Context context, @ColorInt int color, float borderWidth, @NonNull LineEndType startLineEnd, @NonNull LineEndType endLineEnd) {
        // The two-line-end constructor always uses the solid preset.
        this(context, color, borderWidth, BorderStylePreset.SOLID, startLineEnd, endLineEnd);
    }

    /**
     * Creates a new instance of this drawable using the specified data.
     *
     * @param context A context to use.
     * @param color border color to use.
     * @param borderWidth border width to use.
     */
    public BorderDrawable(@NonNull Context context, @ColorInt final int color, float borderWidth, @NonNull BorderStylePreset preset) {
        // The preset constructor always draws without line ends at either side.
        this(context, color, borderWidth, preset, LineEndType.NONE, LineEndType.NONE);
    }

    /**
     * Creates a new instance of this drawable using the specified data.
     *
     * @param context A context to use.
     * @param color border color to use.
     * @param borderWidth border width to use.
     */
    public BorderDrawable(@NonNull Context context, @ColorInt final int color, float borderWidth, @NonNull BorderStylePreset preset, @NonNull LineEndType startLineEnd, @NonNull LineEndType endLineEnd) {
        this.context = context;
        this.color = color;
        this.borderWidth = borderWidth;
        this.preset = preset;
        this.startLineEnd = startLineEnd;
        this.endLineEnd = endLineEnd;

        strokePaint = ShapePaintFactory.createPaint();

        renderer = new ShapeRenderer();
        renderer.setColor(color);
        renderer.setStrokeWidth(borderWidth);
        renderer.setLineEnds(new Pair<>(startLineEnd, endLineEnd));
        renderer.setPreset(preset);
        // The renderer gets its own 1 dp padding, separate from the 2 dp padding used by this
        // drawable.
        renderer.setPadding(ViewUtils.dpToPxFloat(context, 1));

        path = new Path();

        // The line runs 8 dp in from the left and right edges of the bounds.
        inset = ViewUtils.dpToPx(context, 8);
        padding = ViewUtils.dpToPx(context, 2);

        fillPaint = new Paint();
        fillPaint.setAntiAlias(true);
        fillPaint.setColor(color);
        fillPaint.setStyle(Paint.Style.FILL);
    }

    @Override
    public boolean isStateful() {
        // This must return true, or the drawable never receives onStateChange calls and the
        // selected look is never shown.
        return true;
    }

    @Override
    protected boolean onStateChange(int[] state) {
        boolean nowSelected = false;

        for (int stateElement : state) {
            if (stateElement == android.R.attr.state_selected) {
                nowSelected = true;
                break;
            }
        }

        // Returns true only when the selected flag actually flips, so unrelated state changes do
        // not trigger a redraw.
        boolean needsRender = nowSelected != selected;
        selected = nowSelected;

        return needsRender;
    }

    @Override
    public void draw(@NonNull Canvas canvas) {
        if (selected) {
            // Renderer and stroke paint are shared between draws. Both are recolored on every
            // call, so the contrast color never leaks into the unselected state.
            @ColorInt int colorToUse = ColorUtils.contrastColorForTheme(context, color);
            renderer.setColor(colorToUse);
            strokePaint.setColor(colorToUse);

            // The background is drawn first so that the line stays on top of it.
            canvas.drawPath(path, fillPaint);
        } else {
            strokePaint.setColor(color);
            renderer.setColor(color);
        }

        if (preset.getBorderStyle() == BorderStyle.NONE) {
            // The none style draws a struck-through circle instead of a line, at twice the border
            // width.
            strokePaint.setStrokeWidth(borderWidth * 2);

            float centerX = getBounds().width() / 2;
            float centerY = getBounds().height() / 2;
            // For example, a 100 px wide bounds with a 4 px padding gives r = 50 - 32 = 18.
            float r = getBounds().width() / 2 - (padding * 8);
            canvas.drawCircle(centerX, centerY, r, strokePaint);
            // sin(45°) ≈ 0.707 puts both ends of the diagonal on the circle. With r = 18, each end
            // lies about 12.7 px from the center along each axis.
            float halfWayOnCircleLine = (float)(r * Math.sin(Math.PI / 4));
            canvas.drawLine(centerX - halfWayOnCircleLine, centerY - halfWayOnCircleLine,
                    centerX + halfWayOnCircleLine, centerY + halfWayOnCircleLine, strokePaint);
            // Note: No line ends for none style.
        } else {
            // The scratch matrix is static and shared by every instance of this drawable.
            renderer.transform(1, SCRATCH_MATRIX);
            renderer.draw(canvas, strokePaint, null);
        }
    }

    @Override
    protected void onBoundsChange(Rect bounds) {
        int width = bounds.width();
        int height = bounds.height();

        // Empty bounds are ignored, so the previous line and background geometry stay in place.
        boolean shouldUpdate = width > 0 && height > 0;
        if (shouldUpdate) {
            float sourceY = bounds.height() / 2.0f;

            if (preset.getBorderEffect() == BorderEffect.CLOUDY) {
                // The cloudy effect moves the line down from the vertical center by the offset
                // ShapePathUtils computes for the stroke width.
                sourceY += ShapePathUtils.cloudyOffset(renderer.getStrokeWidth());
            }

            // This is a horizontal line. For example, 200 px wide bounds with a 16 px inset run
            // from x = 16 to x = 184.
            renderer.setRect(inset, sourceY, bounds.width() - inset, sourceY);
            path.reset();
            // The selection background is the bounds shrunk by the padding on every side, with 4
            // px corners.
            path.addRoundRect(new RectF(padding, padding, bounds.width() - padding, bounds.height() - padding), 4f, 4f, Path.Direction.CW);
            path.setFillType(Path.FillType.EVEN_ODD);

            invalidateSelf();
        }
    }

    @Override
    public void setAlpha(int alpha) {
        // NOOP.
    }

    @Override
    public void setColorFilter(@Nullable ColorFilter colorFilter) {
        // NOOP.
    }

    @Override
    public int getOpacity() {
        return PixelFormat.TRANSLUCENT;
    }

    @NonNull
    @Override
    public Drawable mutate() {
        // The copy is built from the constructor values only. It starts unselected and without
        // bounds until new ones are set.
        return new BorderDrawable(context, color, borderWidth, preset, startLineEnd, endLineEnd);
    }
}
