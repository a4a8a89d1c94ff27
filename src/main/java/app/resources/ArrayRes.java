package app.resources;

/**
 * Array resource ids, each field named for the resource it holds.
 */
public abstract class ArrayRes {
    public static int fontNames = R.array.fontNames;
    public static int sortTypes = R.array.sortTypes;
}
