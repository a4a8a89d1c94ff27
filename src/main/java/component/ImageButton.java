/*
 * An image button that tints its drawable through TintHelper, can show a numeric badge, and sends
 * clicks through a ComponentHelper listener. The constructor reads the helper's attributes and
 * registers the helper's listener. It then reads the tint and badge text color from the IconView
 * attributes. It sets the badge background and waits for the first layout to attach the badge.
 * Click listeners set from outside are only handed to the helper, so the view's registered
 * listener is always the helper's own.
 */
package component;

import app.resid.ColorRes;
import app.resid.DimenRes;
import app.resid.StyleableIds;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewTreeObserver;

import androidx.annotation.NonNull;

import app.resid.AnalyticsParamCreator;
import com.google.android.material.badge.BadgeDrawable;
import com.google.android.material.badge.BadgeUtils;

/**
 * ImageButton with icon tint and badge support.
 */
public class ImageButton extends androidx.appcompat.widget.AppCompatImageButton {
    private final BadgeDrawable badgeDrawable = BadgeDrawable.create(getContext());
    private final TintHelper tintHelper = new TintHelper(this);
    private ComponentHelper clickHelper = new ComponentHelper(getContext());
    /**
     * Resource id for the badge text color, or -1 when the attribute is absent, in which case the
     * badge keeps its own text color.
     */
    private int badgeColorRes = -1;

    public ImageButton(Context context) {
        this(context, null);
    }

    public ImageButton(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ImageButton(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        clickHelper.readAttributes(attrs, defStyleAttr);
        installClickListener();

        var attrArray = getContext()
                .obtainStyledAttributes(attrs, StyleableIds.IconView, defStyleAttr, 0);
        try {
            tintHelper.readAttributes(attrArray);
            badgeColorRes = attrArray.getResourceId(StyleableIds.IconView_badgeColor,
                    -1);
        } finally {
            attrArray.recycle();
        }

        // Runs last, after badgeColorRes is read, because each badge update applies that color.
        initBadge();
    }

    private void initBadge() {
        badgeDrawable.setBackgroundColor(
                getResources().getColor(ColorRes.badge_background));

        // applies the badge once the view has been laid out
        var viewTreeObserver = getViewTreeObserver();
        // The listener removes itself after its first call, so the badge is re-applied only once
        // per view. This pass repeats whatever number was set before layout, and a number of 0
        // detaches the badge.
        viewTreeObserver.addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                setBadgeNumber(badgeDrawable.getNumber());
                getViewTreeObserver().removeOnGlobalLayoutListener(this);
            }
        });
    }

    private void installClickListener() {
        super.setOnClickListener(clickHelper.clickListener);
    }

    /**
     * @see ComponentHelper#analyticsEvent
     */
    public void setAnalyticsEvent(String eventName) {
        clickHelper.analyticsEvent = eventName;
    }

    /**
     * @see ComponentHelper#analyticsParamCreator
     */
    public void setAnalyticsParamCreator(@NonNull AnalyticsParamCreator analyticsParamCreator) {
        this.clickHelper.analyticsParamCreator = analyticsParamCreator;
    }

    @SuppressLint("UnsafeOptInUsageError")
    public void setBadgeNumber(int badgeNumber) {
        // Zero or negative numbers detach the badge instead of showing it.
        if (badgeNumber > 0) {
            badgeDrawable.setNumber(badgeNumber);
            badgeDrawable.setBadgeGravity(Gravity.END | Gravity.TOP);
            badgeDrawable.setHorizontalOffset(getResources()
                    .getDimensionPixelOffset(
                            DimenRes.badge_horizontal_offset));
            badgeDrawable.setVerticalOffset(getResources()
                    .getDimensionPixelOffset(
                            DimenRes.badge_vertical_offset));
            if (badgeColorRes != -1) {
                badgeDrawable.setBadgeTextColor(
                        getResources().getColor(badgeColorRes));
            }
            // Gravity, offsets and color are set again on every call before attaching, so repeated
            // calls with new numbers keep the same placement.
            BadgeUtils.attachBadgeDrawable(badgeDrawable, this);
        } else {
            BadgeUtils.detachBadgeDrawable(badgeDrawable, this);
        }
    }

    @Override
    public void setImageDrawable(Drawable drawable) {
        // Java runs field initializers only after the superclass constructor returns. That
        // constructor can call this method while tintHelper is still null, so the drawable is
        // passed through untinted then.
        super.setImageDrawable(tintHelper != null ? tintHelper.tint(drawable) : drawable);
    }

    /**
     * Stores the listener as the helper's custom click listener; the helper's own listener
     * stays the one registered on the view.
     */
    @Override
    public final void setOnClickListener(View.OnClickListener l) {
        // Nothing is registered with super here. The helper's clickListener, installed in the
        // constructor, stays on the view, and passing null only clears the custom listener.
        clickHelper.customClickListener = l;
    }

    @Override
    public String toString() {
        int id = getId();
        String idName;
        try {
            idName = id != View.NO_ID ? getResources().getResourceName(id) : "N/A";
        } catch (Resources.NotFoundException e) {
            // An id with no resource entry falls back to its number, so id 5 prints as
            // "ImageButton (id=5)". NO_ID prints "N/A".
            idName = String.valueOf(id);
        }
        return "ImageButton (id=" + idName + ")";
    }
}
