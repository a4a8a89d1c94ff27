package app.resid;

import android.content.Context;
import android.graphics.Typeface;

/**
 * A font file of the app's assets, by its path there.
 */
public interface FontSource {
    String getPath();

    Typeface createTypeface(Context context);

    /** The typeface of this font, under the name most callers use. */
    default Typeface getTypeface(Context context) {
        return createTypeface(context);
    }
}
