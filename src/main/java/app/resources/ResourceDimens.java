package app.resources;

/**
 * Spacer drawables (transparent, one spacing tall) for the list dividers, each field named for the
 * resource it holds.
 */
public abstract class ResourceDimens {
    public static int spacing_bits_card_vertical = R.drawable.spacing_bits_card_vertical;
    public static int spacing_default = R.drawable.spacing_default;
    public static int spacing_page_finish = R.drawable.spacing_page_finish;
    public static int spacing_small = R.drawable.spacing_small;
}
