package resid;

/**
 * String resource ids, each field named for the resource it holds.
 */
public abstract class StringIds {
    public static int font_din = com.solvirel.app.R.string.font_din;
    public static int font_harriet = com.solvirel.app.R.string.font_harriet;
    public static int font_scala = com.solvirel.app.R.string.font_scala;
    public static int font_scala_sans = com.solvirel.app.R.string.font_scala_sans;
    public static int font_tisa = com.solvirel.app.R.string.font_tisa;
    public static int font_vollkorn = com.solvirel.app.R.string.font_vollkorn;
}
