package app.resources;

/**
 * Dimension resource ids, each field named for the resource it holds.
 */
public abstract class ResourceDimens {
    public static int spacing_bits_card_vertical = R.dimen.spacing_bits_card_vertical;
    public static int spacing_default = R.dimen.spacing_default;
    public static int spacing_page_finish = R.dimen.spacing_page_finish;
    public static int spacing_small = R.dimen.spacing_small;
}
