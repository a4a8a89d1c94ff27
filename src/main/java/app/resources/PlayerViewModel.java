/*
 * Exposes shared int constants in the 0x7f140000 block, each name giving its value in hex, with
 * irregular spacing between them.
 */
package app.resources;

public abstract class PlayerViewModel {
    /**
     * 0x7f140000 is 2132017152 and 0x23 is 35, so this field is 2132017187.
     */
    public static int res_7f140023 = 2132017187;
    public static int res_7f140024 = 2132017188;
    public static int res_7f140152 = 2132017490;
    public static int res_7f1401a8 = 2132017576;
    public static int res_7f1401aa = 2132017578;
    public static int res_7f1401ac = 2132017580;
    public static int res_7f1401b5 = 2132017589;
    public static int res_7f1401c6 = 2132017606;
    public static int res_7f1401c7 = 2132017607;
    public static int res_7f1401d0 = 2132017616;
    public static int res_7f14020e = 2132017678;
    public static int res_7f1402eb = 2132017899;
    public static int res_7f1402ec = 2132017900;
    public static int res_7f1402f3 = 2132017907;
    public static int res_7f1402f8 = 2132017912;
    public static int res_7f140349 = 2132017993;
    /**
     * The last three are consecutive: 0x4b7 is 1207, giving 2132018359, then 2132018360 and
     * 2132018361.
     */
    public static int res_7f1404b7 = 2132018359;
    public static int res_7f1404b8 = 2132018360;
    public static int res_7f1404b9 = 2132018361;
}
