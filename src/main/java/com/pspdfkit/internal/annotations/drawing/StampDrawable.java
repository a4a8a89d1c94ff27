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
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.util.DisplayMetrics;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.fullstory.instrumentation.FSDraw;
import com.fullstory.instrumentation.InstrumentInjector;
import com.pspdfkit.annotations.StampAnnotation;
import com.pspdfkit.annotations.stamps.PredefinedStampType;
import com.pspdfkit.internal.utilities.ViewUtils;
import com.pspdfkit.internal.utilities.ColorUtils;

import java.util.Arrays;
import java.util.HashSet;
import java.util.Set;

/**
 * A very simple shape based stamp drawable implementation.
 */
public class StampDrawable extends Drawable implements FSDraw {

    /**
     * ACCEPTED and REJECTED use fixed predefined shapes. The other two styles lay out the stamp
     * text.
     */
    private enum StampStyle {
        ACCEPTED,
        REJECTED,
        SIGNATURE,
        ROUND_RECT,
    }

    // Hardcoded list of predefined stamp types that are used for signatures only.
    private static final Set<PredefinedStampType> SIGNATURE_STAMP_TYPES = new HashSet<>(Arrays
            .asList(PredefinedStampType.INITIAL_HERE, PredefinedStampType.SIGN_HERE, PredefinedStampType.WITNESS));

    @NonNull
    private static final Typeface BOLD_TYPEFACE = InstrumentInjector.typefaceCreateDerived(
        Typeface.SANS_SERIF, Typeface.BOLD);
    @NonNull
    private static final Typeface BOLD_ITALIC_TYPEFACE = InstrumentInjector.typefaceCreateDerived(
        Typeface.SANS_SERIF, Typeface.BOLD_ITALIC);

    @NonNull private final StampAnnotation stampAnnotation;
    @NonNull private final StampStyle style;

    private Path fillPath;
    private Path strokePath;

    private Paint fillPaint;
    private Paint strokePaint;

    private Paint titlePaint;
    private Paint subtitlePaint;
    private RectF titleRect;
    private RectF subtitleRect;

    private final float horizontalInset;
    private final float strokeWidth;
    private final float textPaddingX;
    private final float spacing;
    private final float subtitlePaddingY;

    @NonNull private final DisplayMetrics displayMetrics;
    private final float maxSubtitleHeight;

    public StampDrawable(@NonNull Context context, @NonNull StampAnnotation annotation) {
        // At least a stamp type or a title is required; otherwise the constructor throws.
        if (annotation.getStampType() == null && annotation.getTitle() == null) {
            throw new IllegalArgumentException("StampDrawable can't be used with image stamps.");
        }

        stampAnnotation = annotation;

        PredefinedStampType type = PredefinedStampType.fromStampType(annotation.getStampType());

        // Accepted and rejected stamps that have a subtitle fall through to ROUND_RECT. Signature
        // types get SIGNATURE whether or not they have a subtitle.
        if (type == PredefinedStampType.ACCEPTED && annotation.getSubtitle() == null) {
            style = StampStyle.ACCEPTED;
        } else if (type == PredefinedStampType.REJECTED && annotation.getSubtitle() == null) {
            style = StampStyle.REJECTED;
        } else if (SIGNATURE_STAMP_TYPES.contains(type)) {
            style = StampStyle.SIGNATURE;
        } else {
            style = StampStyle.ROUND_RECT;
        }

        //paddings
        horizontalInset = ViewUtils.dpToPxFloat(context, 6);
        strokeWidth = ViewUtils.dpToPxFloat(context, 1);
        textPaddingX = ViewUtils.dpToPxFloat(context, 6);
        spacing = ViewUtils.dpToPxFloat(context, 4);
        subtitlePaddingY = ViewUtils.dpToPxFloat(context, 2);

        displayMetrics = context.getResources().getDisplayMetrics();
        maxSubtitleHeight = ViewUtils.dpToPxFloat(context, 26);
    }

    private void buildRoundRectShape(@NonNull RectF rect, float rx, float ry, float inset) {
        fillPath = new Path();
        // The fill path uses slightly larger corner radii than the stroke path.
        float fillInset = inset / 3;
        fillPath.addRoundRect(rect, rx + fillInset, ry + fillInset, Path.Direction.CW);
        fillPath.setFillType(Path.FillType.EVEN_ODD);

        // The stroke size is defined by a path between two rounded rects with an inset between them.
        strokePath = new Path();
        strokePath.addRoundRect(rect, rx, ry, Path.Direction.CW);
        // The path has to be EVEN_ODD so that the center hole is not filled in.
        strokePath.setFillType(Path.FillType.EVEN_ODD);

        RectF insetRect = new RectF(rect);
        // The inner rect is smaller than the outer, so the regions do not overlap and generate the stroke.
        insetRect.inset(inset, inset);

        // If the inset consumes the whole rect, no hole is added and the stroke path fills the
        // entire outer shape.
        if (insetRect.width() > 0 && insetRect.height() > 0) {
            // Uses dynamic corner radius, to be a concentric stroke.
            strokePath.addRoundRect(insetRect, rx - inset, ry - inset, Path.Direction.CW);
        }
    }

    private void buildSignatureShape(@NonNull RectF rect, float rx, float ry, float inset) {
        float fillInset = inset / 3;
        fillPath = GlobalStatusBarDataSource.roundedPath(rect, rx + fillInset, ry + fillInset, 0);
        strokePath = GlobalStatusBarDataSource.roundedPath(rect, rx, ry, inset);
    }

    private void setShapePath(@NonNull Path path, int strokeColor) {
        // Fill and stroke share one Path object, so the single transform below affects both.
        fillPath = path;
        strokePath = path;

        float unitsX = 100f;
        int unitsY = 100;

        int boundingWidth = getBounds().width();
        int boundingHeight = getBounds().height();

        // For example, 200x50 bounds give multipliers of 2 and 0.5, and a 4 px stroke width.
        float xMultiplier = boundingWidth / unitsX;
        float yMultiplier = (float) boundingHeight / unitsY;

        float invertedCorrection = Math.max(xMultiplier, yMultiplier);

        // Shape path helper with default path units, x axis right and y axis up.
        // Scale the path and flip the y axis.
        Matrix mirrorMatrix = new Matrix();
        mirrorMatrix.setScale(xMultiplier, -yMultiplier);
        // Translate the y axis, since the view 0,0 is the top left corner.
        mirrorMatrix.postTranslate(0, boundingHeight);

        // Apply transformation on the path.
        fillPath.transform(mirrorMatrix);

        fillPaint = new Paint();
        fillPaint.setStyle(Paint.Style.FILL);
        // The fill is the stroke color lightened by 0.35.
        fillPaint.setColor(ColorUtils.lightenColor(strokeColor, 0.35f));
        fillPaint.setAntiAlias(true);
        fillPaint.setDither(true);

        strokePaint = new Paint();
        // The stroke width follows the larger of both scale factors, doubled.
        strokePaint.setStrokeWidth(invertedCorrection * 2);
        strokePaint.setStyle(Paint.Style.STROKE);
        strokePaint.setColor(strokeColor);
        strokePaint.setAntiAlias(true);
        strokePaint.setDither(true);
    }

    private void updateShape() {
        boolean shouldUpdate = getBounds().width() > 0 && getBounds().height() > 0;
        if (shouldUpdate) {
            switch (style) {
                case ACCEPTED:
                    setShapePath(GlobalStatusBarDataSource.acceptedPath(), -13281254);
                    break;
                case REJECTED:
                    setShapePath(GlobalStatusBarDataSource.rejectedPath(), -8781810);
                    break;
                case SIGNATURE:
                case ROUND_RECT:
                default:
                    layoutStamp();
                    break;
            }
            invalidateSelf();
        }
    }

    @Override
    protected void onBoundsChange(Rect bounds) {
        int width = bounds.width();
        int height = bounds.height();

        boolean shouldUpdate = width > 0 && height > 0;
        if (shouldUpdate) {
            updateShape();
        }
    }

    @Override
    public void draw(@NonNull Canvas canvas) {
        // Each part is drawn only once it has been built. Before the first non-empty bounds,
        // nothing is drawn. The order is fill, stroke, title, then subtitle.
        if (fillPath != null && fillPaint != null) {
            canvas.drawPath(fillPath, fillPaint);
        }
        if (strokePath != null && strokePaint != null) {
            canvas.drawPath(strokePath, strokePaint);
        }
        if (titlePaint != null && titleRect != null) {
            canvas.drawText(GlobalStatusBarDataSource.stampText(stampAnnotation), titleRect.left, titleRect.bottom, titlePaint);
        }
        // The subtitle is read again at draw time and skipped if the annotation no longer has one.
        if (subtitlePaint != null && subtitleRect != null && stampAnnotation.getSubtitle() != null) {
            String subtitle = stampAnnotation.getSubtitle();
            canvas.drawText(subtitle, subtitleRect.left, subtitleRect.bottom, subtitlePaint);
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
    private Paint createFillPaint(int color) {
        Paint fillPaint = new Paint();
        fillPaint.setStyle(Paint.Style.FILL);
        fillPaint.setColor(color);
        fillPaint.setAntiAlias(true);
        fillPaint.setDither(true);

        return fillPaint;
    }

    /**
     * Creates a text paint for stamps.
     *
     * @param color Text color.
     * @param bold - Uses the bold italic typeface instead of the bold one.
     * @return New text paint instance configured for stamps.
     */
    @NonNull
    private Paint createTextPaint(int color, boolean bold) {
        Paint textPaint = new Paint();
        textPaint.setTypeface(bold ? BOLD_ITALIC_TYPEFACE : BOLD_TYPEFACE);
        textPaint.setColor(color);
        textPaint.setAntiAlias(true);
        textPaint.setDither(true);
        return textPaint;
    }

    /**
     * Builds the stamp shape and lays out its texts.
     */
    private void layoutStamp() {
        // Signature stamps use a different shape and shift their texts to the right.
        boolean useStampTypeLayout = style == StampStyle.SIGNATURE;
        int stampColor = GlobalStatusBarDataSource.stampColor(stampAnnotation);

        fillPaint = createFillPaint(ColorUtils.lightenColor(stampColor, 0.5f));
        // This stroke paint fills rather than strokes, because the stroke is the region between
        // the outer and inner contours of the stroke path.
        strokePaint = createFillPaint(stampColor);

        // The shapes use the full bounds. Only the text area is shrunk by half the stroke width.
        RectF innerRect = new RectF(getBounds());

        if (useStampTypeLayout) {
            buildSignatureShape(innerRect, horizontalInset, horizontalInset, strokeWidth);
        } else {
            buildRoundRectShape(innerRect, horizontalInset, horizontalInset, strokeWidth);
        }

        innerRect.inset(strokeWidth / 2, strokeWidth / 2);

        layoutText(innerRect);
    }

    private void layoutText(@NonNull RectF rect) {
        boolean useStampTypeLayout = style == StampStyle.SIGNATURE;

        int stampColor = GlobalStatusBarDataSource.stampColor(stampAnnotation);
        String stampText = GlobalStatusBarDataSource.stampText(stampAnnotation);
        String subtitleText = stampAnnotation.getSubtitle();

        titleRect = new RectF(rect);
        if (useStampTypeLayout) {
            // Shift the title box right by a fifth of the width.
            titleRect.left += rect.width() / 5f;
        }

        subtitleRect = new RectF(rect);
        if (useStampTypeLayout) {
            // Shift the subtitle box right by a fifth of the width.
            subtitleRect.left += rect.width() / 5f;
        }

        if (subtitleText != null) {
            // Use existing text paddings, but some space for second line, max to maxSubtitleHeight.
            float subtitleHeight = Math.min(rect.height() / 2, maxSubtitleHeight);
            titleRect.bottom -= subtitleHeight;
            // The subtitle occupies the bottom band of the rect, and the title loses the same
            // height from its bottom.
            subtitleRect.top = subtitleRect.bottom - subtitleHeight;
            // Same as text, some padding.
            subtitleRect.inset(textPaddingX, subtitlePaddingY);

            subtitlePaint = createTextPaint(stampColor, false);
            // The subtitle text is fitted to 75% of its box height, while the title uses two
            // thirds.
            float subtitleTextSize = GlobalStatusBarDataSource.fitTextSize(subtitleText, subtitlePaint, subtitleRect.width(), subtitleRect.height() * 0.75f, displayMetrics);
            subtitlePaint.setTextSize(subtitleTextSize);
            GlobalStatusBarDataSource.setTextToFit(subtitleText, subtitleRect, subtitlePaint);
        }

        // Small additional padding around the title.
        titleRect.inset(textPaddingX, spacing);

        // Bold italic is used only for standard stamp types. Custom titles use the bold typeface.
        titlePaint = createTextPaint(stampColor, stampAnnotation.getStampType() != null && stampAnnotation.getStampType().isStandard());
        float titleTextSize = GlobalStatusBarDataSource.fitTextSize(stampText, titlePaint, titleRect.width(), titleRect.height() * (2.0f / 3f), displayMetrics);
        titlePaint.setTextSize(titleTextSize);

        if (subtitleText != null) {
            // The title text size is already fixed at this point, so this only moves the box the
            // title is aligned in to sit one spacing above the subtitle.
            titleRect.bottom = subtitleRect.top - spacing;
        }

        GlobalStatusBarDataSource.setTextToFit(stampText, titleRect, titlePaint);
    }

    //region Intrinsic size

    private int intrinsicWidth = -1;
    /**
     * -1 is the Drawable convention for having no intrinsic size.
     */
    private int intrinsicHeight = -1;

    @Override
    public int getIntrinsicWidth() {
        return intrinsicWidth;
    }

    @Override
    public int getIntrinsicHeight() {
        return intrinsicHeight;
    }

    /**
     * This changes only the reported intrinsic size. It neither alters the bounds nor triggers a
     * redraw.
     */
    public void setIntrinsicSize(int width, int height) {
        intrinsicWidth = width;
        intrinsicHeight = height;
    }

    //endregion

}
