/*
 * Holds one tint colour list for an ImageView and applies it to drawables passed through tint().
 * The tint comes from the view's iconTint attribute or from the setters, which take a colour, a
 * colour resource or a whole state list. Each setter stores the list and then sets the view's
 * current drawable again, so the view handles it once more under the new tint.
 */
package component;

import android.content.res.ColorStateList;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.widget.ImageView;

import androidx.annotation.ColorInt;
import androidx.annotation.ColorRes;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.core.graphics.drawable.DrawableCompat;

/**
 * Keeps an image view's drawable tinted: the tint is applied to each drawable the view is given,
 * and to the current one whenever the tint changes.
 */
public class TintHelper {
    private final ImageView view;
    @Nullable
    private ColorStateList tintList;

    public TintHelper(ImageView view) {
        this.view = view;
    }

    /** Reads the tint of an IconView's attributes, if it has one. */
    public void readAttributes(TypedArray attributes) {
        // A missing attribute leaves tintList as it was, so a tint set earlier is not cleared.
        ColorStateList colors = attributes.getColorStateList(com.solvirel.app.R.styleable.IconView_iconTint);
        if (colors != null) {
            tintList = colors;
        }
    }

    @Nullable
    public ColorStateList getTintList() {
        return tintList;
    }

    @Nullable
    public Drawable tint(@Nullable Drawable drawable) {
        if (drawable == null || tintList == null) {
            return drawable;
        }
        // mutate() keeps the tint off other drawables that share this one's constant state, such
        // as ones loaded from the same resource.
        Drawable wrapped = DrawableCompat.wrap(drawable.mutate());
        DrawableCompat.setTintList(wrapped, tintList);
        return wrapped;
    }

    public void setTintColor(@ColorInt int color) {
        setTintColorStateList(ColorStateList.valueOf(color));
    }

    public void setTintColorRes(@ColorRes int colorRes) {
        setTintColorStateList(ContextCompat.getColorStateList(view.getContext(), colorRes));
    }

    public void setColorResource(@ColorRes int colorRes) {
        setTintColorRes(colorRes);
    }

    public void setTintColorStateList(@Nullable ColorStateList colors) {
        tintList = colors;
        Drawable current = view.getDrawable();
        if (current != null) {
            view.setImageDrawable(current);
        }
    }
}
