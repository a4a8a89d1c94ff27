package app.theme2;

import M0.T_2;

import R0.F_2;

import Z0.w_2;

/**
 * Fifteen text styles are built once at class load. Styles 1 to 6 use the secondary family, and 7
 * to 15 use the primary family.
 */
public final class Typography {
    /**
     * The instance is created before the static block assigns the styles; the empty constructor
     * reads none of them.
     */
    public static final Typography instance = new Typography();
    private static final T_2 textStyle1;
    private static final T_2 textStyle10;
    private static final T_2 textStyle11;
    private static final T_2 textStyle12;
    private static final T_2 textStyle13;
    private static final T_2 textStyle14;
    private static final T_2 textStyle15;
    private static final T_2 textStyle2;
    private static final T_2 textStyle3;
    private static final T_2 textStyle4;
    private static final T_2 textStyle5;
    private static final T_2 textStyle6;
    private static final T_2 textStyle7;
    private static final T_2 textStyle8;
    private static final T_2 textStyle9;

    private Typography() {
    }

    static {
        R0.p_2 secondary = FontDefaults.getSecondary();
        F_2.a_2 companion = F_2.b;
        F_2 weight3 = companion.c();
        long fontSize = w_2.f(57);
        long lineHeight = w_2.f(64);
        // All fifteen rows share one argument layout and differ only in size, weight, family and
        // line height. Keep new rows in the same positions. Here the size is 57 and the line
        // height is 64, a gap of 7; style 9 pairs 14 with 20.
        textStyle1 = new T_2(0, fontSize, weight3, null, null, secondary, null, 0, null, null, null, 0, null, null, null, 0, 0, lineHeight, null, null, null, 0, 0, null, 16646105, null);
        textStyle2 = new T_2(0, w_2.f(45), companion.c(), null, null, FontDefaults.getSecondary(), null, 0, null, null, null, 0, null, null, null, 0, 0, w_2.f(52), null, null, null, 0, 0, null, 16646105, null);
        textStyle3 = new T_2(0, w_2.f(36), companion.c(), null, null, FontDefaults.getSecondary(), null, 0, null, null, null, 0, null, null, null, 0, 0, w_2.f(44), null, null, null, 0, 0, null, 16646105, null);
        textStyle4 = new T_2(0, w_2.f(32), companion.c(), null, null, FontDefaults.getSecondary(), null, 0, null, null, null, 0, null, null, null, 0, 0, w_2.f(40), null, null, null, 0, 0, null, 16646105, null);
        textStyle5 = new T_2(0, w_2.f(26), companion.c(), null, null, FontDefaults.getSecondary(), null, 0, null, null, null, 0, null, null, null, 0, 0, w_2.f(36), null, null, null, 0, 0, null, 16646105, null);
        textStyle6 = new T_2(0, w_2.f(22), companion.c(), null, null, FontDefaults.getSecondary(), null, 0, null, null, null, 0, null, null, null, 0, 0, w_2.f(32), null, null, null, 0, 0, null, 16646105, null);
        textStyle7 = new T_2(0, w_2.f(20), companion.c(), null, null, FontDefaults.getPrimary(), null, 0, null, null, null, 0, null, null, null, 0, 0, w_2.f(28), null, null, null, 0, 0, null, 16646105, null);
        textStyle8 = new T_2(0, w_2.f(16), companion.c(), null, null, FontDefaults.getPrimary(), null, 0, null, null, null, 0, null, null, null, 0, 0, w_2.f(24), null, null, null, 0, 0, null, 16646105, null);
        textStyle9 = new T_2(0, w_2.f(14), companion.c(), null, null, FontDefaults.getPrimary(), null, 0, null, null, null, 0, null, null, null, 0, 0, w_2.f(20), null, null, null, 0, 0, null, 16646105, null);
        // Styles 10 to 12 and 15 use companion.d() instead of companion.c(). Otherwise style 10
        // matches style 8 and style 11 matches style 9.
        textStyle10 = new T_2(0, w_2.f(16), companion.d(), null, null, FontDefaults.getPrimary(), null, 0, null, null, null, 0, null, null, null, 0, 0, w_2.f(24), null, null, null, 0, 0, null, 16646105, null);
        textStyle11 = new T_2(0, w_2.f(14), companion.d(), null, null, FontDefaults.getPrimary(), null, 0, null, null, null, 0, null, null, null, 0, 0, w_2.f(20), null, null, null, 0, 0, null, 16646105, null);
        textStyle12 = new T_2(0, w_2.f(12), companion.d(), null, null, FontDefaults.getPrimary(), null, 0, null, null, null, 0, null, null, null, 0, 0, w_2.f(16), null, null, null, 0, 0, null, 16646105, null);
        // Style 13 shares style 12's size of 12 but has a taller line height, 20 instead of 16.
        textStyle13 = new T_2(0, w_2.f(12), companion.c(), null, null, FontDefaults.getPrimary(), null, 0, null, null, null, 0, null, null, null, 0, 0, w_2.f(20), null, null, null, 0, 0, null, 16646105, null);
        textStyle14 = new T_2(0, w_2.f(10), companion.c(), null, null, FontDefaults.getPrimary(), null, 0, null, null, null, 0, null, null, null, 0, 0, w_2.f(16), null, null, null, 0, 0, null, 16646105, null);
        textStyle15 = new T_2(0, w_2.f(10), companion.d(), null, null, FontDefaults.getPrimary(), null, 0, null, null, null, 0, null, null, null, 0, 0, w_2.f(16), null, null, null, 0, 0, null, 16646105, null);
    }

    public final T_2 getTextStyle1() {
        return textStyle1;
    }

    public final T_2 getTextStyle10() {
        return textStyle10;
    }

    public final T_2 getTextStyle11() {
        return textStyle11;
    }

    public final T_2 getTextStyle12() {
        return textStyle12;
    }

    public final T_2 getTextStyle13() {
        return textStyle13;
    }

    public final T_2 getTextStyle14() {
        return textStyle14;
    }

    public final T_2 getTextStyle15() {
        return textStyle15;
    }

    public final T_2 getTextStyle2() {
        return textStyle2;
    }

    public final T_2 getTextStyle3() {
        return textStyle3;
    }

    public final T_2 getTextStyle4() {
        return textStyle4;
    }

    public final T_2 getTextStyle5() {
        return textStyle5;
    }

    public final T_2 getTextStyle6() {
        return textStyle6;
    }

    public final T_2 getTextStyle7() {
        return textStyle7;
    }

    public final T_2 getTextStyle8() {
        return textStyle8;
    }

    public final T_2 getTextStyle9() {
        return textStyle9;
    }
}
