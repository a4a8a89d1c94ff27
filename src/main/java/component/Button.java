package component;

import app.resid.AnalyticsParamCreator;
import app.resid.DrawableIds;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.StateListDrawable;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.ImageSpan;
import android.text.style.UnderlineSpan;
import android.util.AttributeSet;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.core.content.res.ResourcesCompat;

import com.fullstory.instrumentation.InstrumentInjector;

/**
 * Button whose clicks always go through ComponentHelper's listener; a caller's listener is kept in
 * the helper as its custom listener instead of being registered on the view.
 */
public class Button
        extends androidx.appcompat.widget.AppCompatButton {

    private ComponentHelper helper;
    
    /**
     * Holds a listener passed to setOnClickListener while helper is still null, that is, before
     * the helper is created in this constructor. It is handed to the helper once the helper
     * exists.
     */
    private View.OnClickListener pendingClickListener;

    public Button(Context context) {
        this(context, null);
    }

    public Button(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public Button(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        helper = new ComponentHelper(context);
        helper.readAttributes(attrs, defStyleAttr);
        if (helper.backgroundColor != null) {
            // Runs only when the attributes gave a background color, because the added state
            // exists just to carry that color.
            applyStateBackground(DrawableIds.bg_secondary_button);
        }
        // Must run after the helper is created and before the helper's listener is installed, so a
        // listener set early is not lost.
        transferPendingClickListener();
        if (!isInEditMode()) {
            helper.attach(this);
        }
        helper.finishSetup(this);
        // Runs last, so the helper's listener is the one registered on the view whatever the setup
        // steps did. It calls super to bypass the override below.
        installClickListener();
    }

    private void installClickListener() {
        super.setOnClickListener(helper.clickListener);
    }

    /**
     * Adds the given drawable, colored with the helper's background color, as the default
     * state of a state list background.
     */
    private void applyStateBackground(int backgroundResId) {
        // Only a StateListDrawable background gets the extra state; any other background is left
        // as it is.
        var background = getBackground();
        if (background instanceof StateListDrawable) {
            var enabled = ResourcesCompat.getDrawable(getResources(), backgroundResId, null);
            // Mutating keeps the color change from reaching other drawables loaded from the same
            // resource, which share constant state.
            enabled.mutate();
            background.mutate();
            // Assumes the resource's current drawable is a GradientDrawable; any other type throws
            // ClassCastException.
            var solid = (GradientDrawable) enabled.getCurrent();
            if (helper.backgroundColor != null) {
                solid.setColor(helper.backgroundColor);
            }
            ((StateListDrawable) background).addState(new int[]{}, enabled);
        }
    }

    private void transferPendingClickListener() {
        if (pendingClickListener != null) {
            InstrumentInjector.log_i("ComponentButton",
                    "setting predefined click listener as custom click listener for " + this);
            helper.customClickListener = pendingClickListener;
        }
    }

    @Override
    public boolean isPressed() {
        // Pressed is read from the drawable state, not the view's own pressed flag, so it matches
        // what the background shows.
        final int[] state = getDrawableState();
        for (int s : state) {
            if (s == android.R.attr.state_pressed) {
                return true;
            }
        }

        return false;
    }

    /**
     * @see ComponentHelper#analyticsEvent
     */
    public void setAnalyticsEvent(String eventName) {
        helper.analyticsEvent = eventName;
    }

    /**
     * @see ComponentHelper#analyticsParamCreator
     */
    public void setAnalyticsParamCreator(@NonNull AnalyticsParamCreator analyticsParamCreator) {
        this.helper.analyticsParamCreator = analyticsParamCreator;
    }

    /**
     * This method applies the corner radius to the button's background. It only modifies the
     * corner radius if the background's current drawable is a GradientDrawable. Otherwise,
     * this method does nothing.
     *
     * @param cornerRadius The desired corner radius in pixels. This value is used for all corners.
     */
    public void setCornerRadius(int cornerRadius) {
        Drawable background = getBackground();
        if (background.getCurrent() instanceof GradientDrawable) {
            GradientDrawable gradientDrawable = (GradientDrawable) background.getCurrent();
            gradientDrawable.setCornerRadius(cornerRadius);
        }
    }

    /**
     * Sets a drawable on the button's left side along with text.
     *
     * @param drawable The drawable to be set as the button's left icon.
     * @param text     The text string to be displayed next to the drawable.
     */
    public void setDrawableLeftAndText(@NonNull Drawable drawable, @NonNull String text) {
        // Index 0 is replaced by the image span and the other two spaces separate it from the
        // text. For "Hi" the string is "   Hi".
        String sanitizedText = "   " + text;

        SpannableStringBuilder span = new SpannableStringBuilder(sanitizedText);
        // ImageSpan draws the drawable within its bounds, so they are set to the intrinsic size
        // first.
        drawable.setBounds(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
        ImageSpan imageSpan = new ImageSpan(drawable, ImageSpan.ALIGN_BASELINE);
        span.setSpan(imageSpan, 0, 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

        setText(span);
    }

    /**
     * Sets a drawable on the button's left side along with text and underlines the text.
     *
     * @param drawable The drawable to be set as the button's left icon.
     * @param text     The text string to be displayed next to the drawable.
     */
    public void setDrawableLeftAndUnderlineText(@NonNull Drawable drawable, @NonNull String text) {
        String sanitizedText = "   " + text;

        SpannableStringBuilder span = new SpannableStringBuilder(sanitizedText);
        drawable.setBounds(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
        ImageSpan imageSpan = new ImageSpan(drawable, ImageSpan.ALIGN_BASELINE);
        span.setSpan(imageSpan, 0, 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

        // For "Hi" the text is found at index 3, so the underline covers indexes 3 to 5 and leaves
        // the icon and gap out.
        int start = sanitizedText.indexOf(text);
        UnderlineSpan underlineSpan = new UnderlineSpan();
        span.setSpan(underlineSpan, start, start + text.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

        setText(span);
    }

    /**
     * Stores the listener as the helper's custom click listener; the helper's own listener
     * stays the one registered on the view. A listener set before the helper exists is kept
     * until the setup is done.
     */
    @Override
    public final void setOnClickListener(OnClickListener l) {
        // helper is still null while the superclass constructor runs, so such calls take the else
        // branch.
        if (helper != null) {
            helper.customClickListener = l;
            if (l == null) {
                // A null listener also removes the helper's listener, so the view no longer reacts
                // to clicks.
                super.setOnClickListener(null);
            } else {
                super.setOnClickListener(helper.clickListener);
            }
        } else {
            InstrumentInjector.log_i("ComponentButton", "predefined click listener before component helper setup for " + this);
            this.pendingClickListener = l;
        }
    }

    @Override
    public String toString() {
        // Ids without a resource entry make getResourceName throw, so those and NO_ID are shown
        // as "N/A".
        int it = getId();
        String name;
        try {
            name = it != View.NO_ID ? getResources().getResourceName(it) : "N/A";
        } catch (Resources.NotFoundException e) {
            name = "N/A";
        }

        return "Button (id=" +
                name +
                ", text=" +
                getText() + ")";
    }
}
