/*
 * Holds view ids as mutable statics; the action row holder finds its title by labelId.
 */
package app.adapter2;

public abstract class ViewIds {
    public static int itemId = 2131362361;
    public static int labelId = 2131362362;
    public static int iconId = 2131362363;
}
