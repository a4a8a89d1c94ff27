/*
 * An image view that tints its drawable through TintHelper and can force a fixed icon size, with
 * margins drawn as padding around it. The constructor reads the size, margins and tint from the
 * IconView attributes. onMeasure then replaces the measured size whenever an icon size is set. The
 * size and margin setters request a new layout so onMeasure recomputes, and the tint setters
 * invalidate so the view redraws.
 */
package component;

import app.resid.StyleableIds;

import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;

public class SolvirelImageView
        extends androidx.appcompat.widget.AppCompatImageView {
    protected final TintHelper tintHelper = new TintHelper(this);
    /**
     * Icon edge length in pixels. -1 means unset, and the view then measures normally.
     */
    private int iconSize;
    protected int iconMarginAll;
    protected int iconMarginBottom;
    protected int iconMarginStart;
    protected int iconMarginEnd;
    protected int iconMarginTop;

    public SolvirelImageView(Context context) {
        this(context, null, 0);
    }

    public SolvirelImageView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SolvirelImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        TypedArray attrArray = getContext()
                .obtainStyledAttributes(attrs, StyleableIds.IconView, defStyleAttr, 0);
        try {
            // Icon size
            iconSize = attrArray.getDimensionPixelSize(StyleableIds.IconView_iconSize, -1);
            // Margin for all sides
            iconMarginAll = attrArray.getDimensionPixelOffset(StyleableIds.IconView_iconMargin, -1);
            // A single iconMargin overrides all four per-side attributes, which are then not read
            // at all.
            if (iconMarginAll != -1) {
                iconMarginBottom = iconMarginAll;
                iconMarginStart = iconMarginAll;
                iconMarginEnd = iconMarginAll;
                iconMarginTop = iconMarginAll;
            } else {
                iconMarginStart = attrArray.getDimensionPixelOffset(StyleableIds.IconView_iconMarginStart, 0);
                iconMarginTop = attrArray.getDimensionPixelOffset(StyleableIds.IconView_iconMarginTop, 0);
                iconMarginEnd = attrArray.getDimensionPixelOffset(StyleableIds.IconView_iconMarginEnd, 0);
                iconMarginBottom = attrArray.getDimensionPixelOffset(StyleableIds.IconView_iconMarginBottom, 0);
            }
            tintHelper.readAttributes(attrArray);
        } finally {
            attrArray.recycle();
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // Margins only take effect while an icon size is set. For example, iconSize 24 with start
        // and end 8 gives a width of 40, and with top and bottom 4 a height of 32.
        if (iconSize != -1) {
            int width = iconSize + iconMarginStart + iconMarginEnd;
            int height = iconSize + iconMarginTop + iconMarginBottom;
            // The margins become padding, so FIT_CENTER scales the drawable into the iconSize box
            // inside them.
            setPadding(iconMarginStart, iconMarginTop, iconMarginEnd, iconMarginBottom);
            setScaleType(ScaleType.FIT_CENTER);
            setMeasuredDimension(width, height);
        }
    }

    public void setIconMargins(int start, int top, int end, int bottom) {
        iconMarginStart = start;
        iconMarginTop = top;
        iconMarginEnd = end;
        iconMarginBottom = bottom;
        requestLayout();
    }

    /**
     * Passing -1 returns the view to the superclass's normal measurement.
     */
    public void setIconSize(int size) {
        iconSize = size;
        requestLayout();
    }

    @Override
    public void setImageDrawable(Drawable drawable) {
        super.setImageDrawable(tintHelper != null ? tintHelper.tint(drawable) : drawable);
    }

    public void setTintColor(int tintColor) {
        tintHelper.setTintColor(tintColor);
        invalidate();
    }

    public void setTintColorRes(int tintColorRes) {
        tintHelper.setTintColorRes(tintColorRes);
        invalidate();
    }

    public void setTintColorStateList(ColorStateList tintColorStateList) {
        tintHelper.setTintColorStateList(tintColorStateList);
        invalidate();
    }

    /**
     * Makes the same call as setTintColor.
     */
    public void setTintColorValue(int tintColor) {
        tintHelper.setTintColor(tintColor);
        invalidate();
    }
}
