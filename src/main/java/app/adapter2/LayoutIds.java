/*
 * Holds layout resource ids as mutable statics; the adapter inflates headerLayout.
 */
package app.adapter2;

public abstract class LayoutIds {
    public static int itemLayout = 2131558519;
    public static int headerLayout = 2131558520;
    public static int footerLayout = 2131558521;
}
