package resid;

import app.resid.StringIds;

/**
 * Text style ids for tab labels: BOLD maps to the medium brand font and REGULAR to the regular
 * one (BrandFontMapper.toBrandFont).
 */
public final class FontToken {
    public static final int BOLD = StringIds.styleB;
    public static final int REGULAR = StringIds.styleA;

    private FontToken() {
    }
}
