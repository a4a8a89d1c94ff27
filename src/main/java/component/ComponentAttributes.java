/*
 * Reads textStyle from the raw attribute set by namespace and name, picks the bold or the regular
 * brand font from it, and keeps italic as a style flag. applyAttributes and readAttributes both
 * lead to apply.
 */
package component;

import android.content.res.Resources;
import android.content.res.TypedArray;
import android.graphics.Typeface;
import android.os.Build;
import android.util.AttributeSet;
import android.widget.TextView;

import androidx.core.content.res.ResourcesCompat;

import com.solvirel.app.R;

/**
 * Gives the app's text components the brand typeface, in the weight that android:textStyle asks
 * for, and applies a style's line breaking.
 */
public final class ComponentAttributes {
    private static final String ANDROID_NS = "http://schemas.android.com/apk/res/android";

    private ComponentAttributes() {
    }

    public static void apply(TextView view, AttributeSet attrs) {
        // Without an attribute set, or without textStyle in it, the style is NORMAL.
        int style = attrs == null ? Typeface.NORMAL : attrs.getAttributeIntValue(ANDROID_NS, "textStyle", Typeface.NORMAL);
        // Bold selects the font file, while italic is passed on as a style flag: bold|italic (3)
        // loads the bold font and calls setTypeface with 2.
        int fontRes = (style & Typeface.BOLD) != 0 ? R.font.bold : R.font.regular;
        try {
            Typeface typeface = ResourcesCompat.getFont(view.getContext(), fontRes);
            if (typeface != null) {
                view.setTypeface(typeface, style & Typeface.ITALIC);
            }
        } catch (Resources.NotFoundException e) {
            // The platform typeface stays.
        }
    }

    public static void applyAttributes(TextView view, AttributeSet attrs) {
        apply(view, attrs);
    }

    public static void readAttributes(TextView view, AttributeSet attrs, int defStyleAttr) {
        apply(view, attrs);
    }

    /** Applies the android:breakStrategy of the given style. */
    public static void applyBreakStrategy(TextView view, int styleRes) {
        // setBreakStrategy exists only from API 23.
        if (Build.VERSION.SDK_INT < 23) {
            return;
        }
        TypedArray a = view.getContext().obtainStyledAttributes(styleRes, new int[]{android.R.attr.breakStrategy});
        try {
            // A style without breakStrategy leaves the current value; recycle runs even if the
            // read throws.
            view.setBreakStrategy(a.getInt(0, view.getBreakStrategy()));
        } finally {
            a.recycle();
        }
    }
}
