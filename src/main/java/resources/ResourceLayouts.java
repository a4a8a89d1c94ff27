package resources;

/**
 * Layout resource ids, each field named for the resource it holds.
 */
public abstract class ResourceLayouts {
    public static int buttonRow = R.layout.button_row;
    public static int filterForm = R.layout.filter_form;
    public static int readerLayout = R.layout.reader_layout;
}
