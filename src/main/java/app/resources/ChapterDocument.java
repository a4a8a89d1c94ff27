/*
 * Holds one shared int equal to the hex in its name.
 */
package app.resources;

public abstract class ChapterDocument {
    public static int res_7f100000 = 2131755008;
}
