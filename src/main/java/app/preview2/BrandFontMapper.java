/*
 * Maps a style resource id to one BrandFont by comparing it against fixed groups of StringIds
 * values. Any id not listed falls back to ARIZONA_SANS_REGULAR and logs a warning.
 */
package app.preview2;

import app.injection2.Log;
import app.resid.FontSource;
import app.resid.StringIds;

public final class BrandFontMapper {

    private static final String TAG = "BrandFontUtils";

    /**
     * Shared instance; the private constructor blocks others, and toBrandFont is static, so
     * callers need no instance.
     */
    public static final BrandFontMapper INSTANCE = new BrandFontMapper();

    private BrandFontMapper() { }

    /**
     * Checks run top to bottom and the first matching group wins; e.g. StringIds.styleF yields
     * ARIZONA_TEXT_MEDIUM and styleLowerM yields ARIZONA_SANS_REGULARITALIC.
     */
    public static FontSource toBrandFont(int styleId) {
        BrandFont brandFont;
        if (styleId == StringIds.styleC || styleId == StringIds.styleD
            || styleId == StringIds.styleE || styleId == StringIds.styleLowerY
            || styleId == StringIds.styleLowerZ || styleId == StringIds.styleB
            || styleId == StringIds.styleLowerS || styleId == StringIds.styleLowerF) {
            brandFont = BrandFont.ARIZONA_SANS_MEDIUM;
        } else if (styleId == StringIds.styleF) {
            brandFont = BrandFont.ARIZONA_TEXT_MEDIUM;
        } else if (styleId == StringIds.styleLowerT || styleId == StringIds.styleLowerU) {
            brandFont = BrandFont.ARIZONA_TEXT_LIGHT;
        } else if (styleId == StringIds.styleLowerV || styleId == StringIds.styleLowerW
                   || styleId == StringIds.styleLowerX) {
            brandFont = BrandFont.ARIZONA_TEXT_REGULAR;
        } else if (styleId == StringIds.styleLowerN || styleId == StringIds.styleLowerP
                   || styleId == StringIds.styleA || styleId == StringIds.styleLowerR
                   || styleId == StringIds.styleLowerG || styleId == StringIds.styleLowerH
                   || styleId == StringIds.styleLowerI || styleId == StringIds.styleLowerJ
                   || styleId == StringIds.styleLowerK || styleId == StringIds.styleLowerL) {
            brandFont = BrandFont.ARIZONA_SANS_REGULAR;
        } else if (styleId == StringIds.styleLowerM) {
            brandFont = BrandFont.ARIZONA_SANS_REGULARITALIC;
        } else {
            // An unknown id never fails: the warning is logged and the regular sans face is
            // returned, the same font as the styleA group.
            Log.warningWithTag(TAG, "Unrecognized style - applying default text style");
            brandFont = BrandFont.ARIZONA_SANS_REGULAR;
        }
        return brandFont;
    }
}
