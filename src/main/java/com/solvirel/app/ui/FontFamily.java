/*
 * Enumerates the bundled reading fonts as FontSource values. Each constant pairs a font file path
 * with a family name and a display name read from string resources. createTypeface hands the
 * constant itself to FontFactory, so FontFactory alone decides how the Typeface is built.
 */
package com.solvirel.app.ui;

import app.resid.FontFactory;
import app.resid.FontSource;
import resid.StringIds;

import android.content.Context;
import android.graphics.Typeface;

import com.solvirel.app.SolvirelApp;

public enum FontFamily implements FontSource {

    /**
     * Names are read from resources when the enum initializes, so SolvirelApp must exist first, and
     * later locale changes do not update them.
     */
    VOLLKORN("mpub/fonts/local/vollkorn--.ttf",
            "vollkorn", SolvirelApp.getInstance().getString(StringIds.font_vollkorn)),
    SCALA("mpub/fonts/local/scala--.ttf", "serif",
            SolvirelApp.getInstance().getString(StringIds.font_scala)),
    TISA("mpub/fonts/local/tisa-offc-pro--.ttf",
            "tisa", SolvirelApp.getInstance().getString(StringIds.font_tisa)),
    HARRIET("mpub/fonts/local/harriet-text--.ttf",
            "harriet", SolvirelApp.getInstance().getString(StringIds.font_harriet)),
    SCALA_SANS("mpub/fonts/local/scala-sans--.ttf",
            "sans_serif", SolvirelApp.getInstance().getString(StringIds.font_scala_sans)),
    DIN("mpub/fonts/local/din-offc-pro--.ttf",
            "din", SolvirelApp.getInstance().getString(StringIds.font_din));

    FontFamily(String fontPath, String familyName, String fallbackName) {
        mFontPath = fontPath;
        mFamilyName = familyName;
        mFallbackName = fallbackName;
    }

    /**
     * Builds a new array on every call, in declaration order, so a caller that reorders or
     * overwrites its copy does not affect other callers.
     */
    public static FontFamily[] getAllFonts() {
        return new FontFamily[]{VOLLKORN, SCALA, TISA, HARRIET, SCALA_SANS, DIN};
    }

    @Override
    public String getPath() {
        return mFontPath;
    }

    @Override
    public Typeface createTypeface(Context context) {
        // Passes this constant to FontFactory as the FontSource; the returned Typeface comes
        // entirely from that call.
        return FontFactory.createTypeface(this, context);
    }

    /**
     * Returns the localized display name captured when the enum initialized, not the family name
     * passed second to the constructor.
     */
    public String getFallbackName() {
        return mFallbackName;
    }

    private final String mFontPath;
    private final String mFallbackName;
    private final String mFamilyName;

}
