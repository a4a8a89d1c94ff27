package app.theme2;

import o0.A0_2;

/**
 * Palette holder with one shared instance; the private constructor stops any other instance from
 * being made.
 */
public final class AppColors {
    /**
     * The instance is created before any color field below is assigned. This only works because
     * the constructor reads none of them, so it must keep not reading them.
     */
    public static final AppColors instance = new AppColors();
    /**
     * Static initializers run in textual order, and each value is computed once at class load. The
     * getters then return the stored result.
     */
    private static final long color1 = A0_2.d(4280294420L);
    private static final long color2 = A0_2.d(4281742124L);
    private static final long color3 = A0_2.d(4283189571L);
    private static final long color4 = A0_2.d(4284702811L);
    private static final long color5 = A0_2.d(4286150514L);
    private static final long color6 = A0_2.d(4287663753L);
    private static final long color7 = A0_2.d(4289111201L);
    private static final long color8 = A0_2.d(4290558904L);
    private static final long color9 = A0_2.d(4292072144L);
    private static final long color10 = A0_2.d(4293519591L);
    /**
     * ElevationDefaults uses color11 as the shadow color in every Shadow it builds, so changing it
     * recolors all elevation levels.
     */
    private static final long color11 = A0_2.d(4294637815L);
    private static final long color12 = A0_2.d(4294967295L);
    private static final long color13 = A0_2.d(4278190080L);
    private static final long color14 = A0_2.d(4294114643L);
    private static final long color15 = A0_2.d(4294573993L);
    private static final long color16 = A0_2.d(4281810514L);
    private static final long color17 = A0_2.d(4282871213L);
    private static final long color18 = A0_2.d(4287543033L);
    private static final long color19 = A0_2.d(4291748093L);
    private static final long color20 = A0_2.d(4282143540L);
    private static final long color21 = A0_2.d(4287146820L);
    private static final long color22 = A0_2.d(4291948186L);
    private static final long color23 = A0_2.d(4293196476L);
    private static final long color24 = A0_2.d(4284827417L);
    private static final long color25 = A0_2.d(4291525444L);
    private static final long color26 = A0_2.d(4294160256L);
    private static final long color27 = A0_2.d(4294955957L);
    private static final long color28 = A0_2.d(4281030730L);
    private static final long color29 = A0_2.d(4285173891L);
    private static final long color30 = A0_2.d(4290501071L);
    private static final long color31 = A0_2.d(4292867309L);
    private static final long color32 = A0_2.d(4283903782L);
    private static final long color33 = A0_2.d(4294962161L);
    private static final long color34 = A0_2.d(4282334520L);
    private static final long color35 = A0_2.d(4294374384L);
    private static final long color36 = A0_2.d(4283515435L);
    private static final long color37 = A0_2.d(4294964461L);
    private static final long color38 = A0_2.d(4281685040L);
    private static final long color39 = A0_2.d(4293459426L);
    private static final long color40 = A0_2.d(4282658881L);
    private static final long color41 = A0_2.d(4294437116L);
    private static final long color42 = A0_2.d(4283054172L);
    private static final long color43 = A0_2.d(4293780735L);
    private static final long color44 = A0_2.d(4281744980L);
    private static final long color45 = A0_2.d(4293193212L);
    private static final long color46 = A0_2.d(4281488201L);
    private static final long color47 = A0_2.d(4292541938L);
    private static final long color48 = A0_2.d(4289690413L);
    private static final long color49 = A0_2.d(4292910390L);
    private static final long color50 = A0_2.d(4293768543L);
    private static final long color51 = A0_2.d(4294767065L);
    private static final long color52 = A0_2.d(4287566112L);
    private static final long color53 = A0_2.d(4289336615L);
    private static final long color54 = A0_2.d(4292030532L);
    private static final long color55 = A0_2.d(4294106846L);
    private static final long color56 = A0_2.d(4280638245L);
    private static final long color57 = A0_2.d(4282152509L);
    private static final long color58 = A0_2.d(4283206733L);
    private static final long color59 = A0_2.d(4292866264L);
    private static final long color60 = A0_2.d(4278214291L);
    private static final long color61 = A0_2.d(4278220473L);
    private static final long color62 = A0_2.d(4279471828L);
    private static final long color63 = A0_2.d(4293391868L);

    private AppColors() {
    }

    public final long getColor1() {
        return color1;
    }

    public final long getColor2() {
        return color2;
    }

    public final long getColor3() {
        return color3;
    }

    public final long getColor4() {
        return color4;
    }

    public final long getColor5() {
        return color5;
    }

    public final long getColor6() {
        return color6;
    }

    public final long getColor7() {
        return color7;
    }

    public final long getColor8() {
        return color8;
    }

    public final long getColor9() {
        return color9;
    }

    public final long getColor10() {
        return color10;
    }

    public final long getColor11() {
        return color11;
    }

    public final long getColor12() {
        return color12;
    }

    public final long getColor13() {
        return color13;
    }

    public final long getColor14() {
        return color14;
    }

    public final long getColor18() {
        return color18;
    }

    public final long getColor19() {
        return color19;
    }

    public final long getColor25() {
        return color25;
    }

    public final long getColor26() {
        return color26;
    }

    public final long getColor32() {
        return color32;
    }

    public final long getColor34() {
        return color34;
    }

    public final long getColor36() {
        return color36;
    }

    public final long getColor38() {
        return color38;
    }

    public final long getColor40() {
        return color40;
    }

    public final long getColor42() {
        return color42;
    }

    public final long getColor44() {
        return color44;
    }

    public final long getColor46() {
        return color46;
    }

    public final long getColor52() {
        return color52;
    }

    public final long getColor53() {
        return color53;
    }

    public final long getColor54() {
        return color54;
    }

    public final long getColor55() {
        return color55;
    }

    public final long getColor58() {
        return color58;
    }

    public final long getColor59() {
        return color59;
    }

    /**
     * Any two AppColors are equal, which matches there being a single instance.
     */
    @Override
    public boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof AppColors)) {
            return false;
        }
        return true;
    }

    /**
     * The hash is constant because all instances are equal; a varying hash would break the
     * equals/hashCode contract.
     */
    @Override
    public int hashCode() {
        return -1522264417;
    }

    @Override
    public String toString() {
        return "AppColors";
    }
}
