/*
 * Lists the brand typefaces as constants, each holding a relative path to its .ttf file. A
 * constant's Typeface is built by passing the constant itself and a Context to FontFactory.
 */
package app.preview2;

import android.content.Context;
import android.graphics.Typeface;

import app.resid.FontFactory;
import app.resid.FontSource;

public enum BrandFont implements FontSource {
    ARIZONA_SANS_MEDIUM("font/ArizonaSans-Medium.ttf"),
    ARIZONA_SANS_REGULAR("font/ArizonaSans-Regular.ttf"),
    ARIZONA_SANS_REGULARITALIC("font/ArizonaSans-RegularItalic.ttf"),
    ARIZONA_TEXT_LIGHT("font/ArizonaText-Light.ttf"),
    ARIZONA_TEXT_MEDIUM("font/ArizonaText-Medium.ttf"),
    ARIZONA_TEXT_REGULAR("font/ArizonaText-Regular.ttf");

    private final String path;

    BrandFont(String path) {
        this.path = path;
    }

    @Override
    public String getPath() {
        return path;
    }

    @Override
    public Typeface createTypeface(Context context) {
        return FontFactory.createTypeface(this, context);
    }
}
