package resources;

/**
 * Colour resource ids, each field named for the resource it holds.
 */
public abstract class ColorLists {
    public static int defaultTab = R.color.default_tab;
    public static int highlightedTab = R.color.highlighted_tab;
    public static int libraryTab = R.color.library_tab;
}
