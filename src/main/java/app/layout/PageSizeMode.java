package app.layout;

public enum PageSizeMode {
    CUSTOM_WIDTH_AND_HEIGHT,
    SQUARE_FIXED_HEIGHT,
    SQUARE_FIXED_WIDTH,
    PORTRAIT_FIXED_HEIGHT,
    PORTRAIT_FIXED_WIDTH;

    /**
     * Built from values(), so it keeps declaration order.
     */
    private static final On.a_2 entries = On.b_2.a(values());
}
