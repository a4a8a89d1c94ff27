/*
 * Groups shared int constants in the 0x7f0f0000 block, each named by its own value in hex, and
 * other code reads each one by name through this class.
 */
package app.resources;

/**
 * The class is abstract and declares no methods, so it is used only through its static fields and
 * is never instantiated directly.
 */
public abstract class DocumentCategory {
    /**
     * Declaration order differs from value order: 0x1f is 31, so this is 2131689472 plus 31, or
     * 2131689503, yet it comes before the 0x7f0f0000 field.
     */
    public static int res_7f0f001f = 2131689503;
    public static int res_7f0f0020 = 2131689504;
    public static int res_7f0f0021 = 2131689505;
    public static int res_7f0f0000 = 2131689472;
    public static int res_7f0f0001 = 2131689473;
    public static int res_7f0f0002 = 2131689474;
    public static int res_7f0f0003 = 2131689475;
    public static int res_7f0f0004 = 2131689476;
    public static int res_7f0f0005 = 2131689477;
    public static int res_7f0f0006 = 2131689478;
    public static int res_7f0f0007 = 2131689479;
    public static int res_7f0f0008 = 2131689480;
    public static int res_7f0f0009 = 2131689481;
    public static int res_7f0f000a = 2131689482;
    public static int res_7f0f000b = 2131689483;
    public static int res_7f0f000c = 2131689484;
    public static int res_7f0f000d = 2131689485;
    public static int res_7f0f000e = 2131689486;
    public static int res_7f0f000f = 2131689487;
    /**
     * No field holds 0x7f0f0010, so these values do not form a gapless run and cannot be found by
     * adding an index to the first one.
     */
    public static int res_7f0f0011 = 2131689489;
    public static int res_7f0f0012 = 2131689490;
    public static int res_7f0f0013 = 2131689491;
    public static int res_7f0f0014 = 2131689492;
    public static int res_7f0f0015 = 2131689493;
    public static int res_7f0f0016 = 2131689494;
    /**
     * The next value after 0x7f0f0016 is 0x7f0f001b, and the four steps in between have no field.
     */
    public static int res_7f0f001b = 2131689499;
    public static int res_7f0f001c = 2131689500;
    public static int res_7f0f001d = 2131689501;
    public static int res_7f0f001e = 2131689502;
}
