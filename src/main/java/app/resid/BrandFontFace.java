package app.resid;

/**
 * Text styles named for their brand face, size and line height, as BrandFontMapper takes them.
 */
public final class BrandFontFace {

    private BrandFontFace() { }

    /** Regular brand face, 23 px at 125% line height. */
    public static final int REGULAR_23px_125 = StringIds.styleLowerN;

    /** Regular brand face, 20 px at 125% line height. */
    public static final int REGULAR_20px_125 = StringIds.styleLowerP;
}
