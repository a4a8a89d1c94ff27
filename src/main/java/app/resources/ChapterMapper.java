/*
 * Holds one shared int, 2131886082, which is 0x7f120002 as its name shows.
 */
package app.resources;

public abstract class ChapterMapper {
    public static int res_7f120002 = 2131886082;
}
