package app.resid;

import android.content.Context;
import android.graphics.Typeface;

import java.util.HashMap;
import java.util.Map;

/**
 * Loads font files from the assets, each once: later calls for the same path get the same
 * Typeface.
 */
public final class FontFactory {

    private static final Map<String, Typeface> CACHE = new HashMap<>();

    private FontFactory() { }

    public static synchronized Typeface createTypeface(FontSource source, Context context) {
        Typeface typeface = CACHE.get(source.getPath());
        if (typeface == null) {
            typeface = Typeface.createFromAsset(context.getAssets(), source.getPath());
            CACHE.put(source.getPath(), typeface);
        }
        return typeface;
    }
}
